package unnamed

import com.squareup.moshi.Moshi
import com.theartofdev.edmodo.cropper.CropImage
import okhttp3.OkHttpClient
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

object AppModuleInitializer: (gk6, ak6) -> Any? {

    /**
     * Resolves the three dependencies from the scope on every call; parameters is never read.
     */
    override fun invoke(scope: gk6, parameters: ak6): Any? {
        return MovieApiFactory.create(
            CropImage.a(scope),
            scope.c<OkHttpClient>(OkHttpClient::class, null, null),
            scope.c<Moshi>(Moshi::class, null, null),
            scope.c<RxJava2CallAdapterFactory>(RxJava2CallAdapterFactory::class, null, null)
        )
    }
}
