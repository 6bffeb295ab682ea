package unnamed

import com.theartofdev.edmodo.cropper.CropImage
import com.pririvio.base.api.AppInterceptor

object ComponentFactoryLambda : Function2<Scope, ParametersHolder, Any> {
    /**
     * Builds a new HTTP client from the scope's NetworkConfig, AppInterceptor and
     * LoggingInterceptor; parametersHolder is ignored.
     */
    override fun invoke(scope : Scope, parametersHolder : ParametersHolder) : Any = NetworkModule.provideHttpClient(CropImage.a(scope), scope.get(NetworkConfig::class, null, null), scope.get(AppInterceptor::class, null, null), scope.get(LoggingInterceptor::class, null, null))
}
