package unnamed

import com.theartofdev.edmodo.cropper.CropImage
import com.pririvio.base.api.AppInterceptor

object HttpClientDefinition : Function2<ScopeHolder, ParametersHolder, Any> {
    /**
     * Builds a new HTTP client from the scope's NetworkConfig, AppInterceptor and
     * LoggingInterceptor; parametersHolder is ignored.
     */
    override fun invoke(scope : ScopeHolder, parametersHolder : ParametersHolder) : Any = NetworkModule.provideHttpClient(CropImage.a(scope), scope.get(NetworkConfig::class, null, null), scope.get(AppInterceptor::class, null, null), scope.get(LoggingInterceptor::class, null, null))
}
