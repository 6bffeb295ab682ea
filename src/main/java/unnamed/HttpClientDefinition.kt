/*
 * Definition body for the OkHttpClient: it passes CropImage.a's result as the context, together
 * with three dependencies resolved from the scope; any of them missing makes Scope.get throw.
 */
package unnamed

import com.theartofdev.edmodo.cropper.CropImage
import com.pririvio.base.api.AppInterceptor
import okhttp3.logging.HttpLoggingInterceptor

object HttpClientDefinition : Function2<Scope, ParametersHolder, Any> {
    /**
     * Builds a new HTTP client from the scope's NetworkConfig, AppInterceptor and
     * HttpLoggingInterceptor; parametersHolder is ignored.
     */
    override fun invoke(scope : Scope, parametersHolder : ParametersHolder) : Any = NetworkModule.provideHttpClient(CropImage.a(scope), scope.get(NetworkConfig::class, null, null), scope.get(AppInterceptor::class, null, null), scope.get(HttpLoggingInterceptor::class, null, null))
}
