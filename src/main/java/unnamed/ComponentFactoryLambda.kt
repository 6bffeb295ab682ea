package unnamed

import com.theartofdev.edmodo.cropper.CropImage
import com.pririvio.base.api.AppInterceptor
import okhttp3.logging.HttpLoggingInterceptor

object ComponentFactoryLambda : Function2<ScopeHolder, ParametersHolder, Any> {
    /**
     * Builds a new HTTP client from the scope's NetworkConfig, AppInterceptor and
     * HttpLoggingInterceptor; parametersHolder is ignored.
     */
    override fun invoke(scope : ScopeHolder, parametersHolder : ParametersHolder) : Any = NetworkModule.provideHttpClient(CropImage.a(scope), scope.get(NetworkConfig::class, null, null), scope.get(AppInterceptor::class, null, null), scope.get(HttpLoggingInterceptor::class, null, null))
}
