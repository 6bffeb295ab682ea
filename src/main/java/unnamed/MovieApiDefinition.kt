/*
 * Definition body for MovieApi: passes CropImage.a's result as the context, together with the
 * scope's OkHttpClient, Moshi and call adapter factory, to MovieApiFactory.create.
 */
package unnamed

import com.squareup.moshi.Moshi
import com.theartofdev.edmodo.cropper.CropImage
import okhttp3.OkHttpClient
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

object MovieApiDefinition: (Scope, ParametersHolder) -> Any? {

    /**
     * Resolves the three dependencies from the scope on every call; parameters is never read.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any? {
        // Each call builds a new Retrofit instance; it is reused only if this is registered as a
        // single.
        return MovieApiFactory.create(
            CropImage.a(scope),
            scope.get<OkHttpClient>(OkHttpClient::class, null, null),
            scope.get<Moshi>(Moshi::class, null, null),
            scope.get<RxJava2CallAdapterFactory>(RxJava2CallAdapterFactory::class, null, null)
        )
    }
}
