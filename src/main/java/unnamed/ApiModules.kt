/*
 * Declares the network singletons and, in PreferenceModules, the preferences singleton. Arguments
 * written as get() are resolved by type from the container when the definition runs, and
 * CropImage.a supplies the application context, so the container must have been started with one.
 */
package unnamed

import com.theartofdev.edmodo.cropper.CropImage
import com.pririvio.base.api.AppInterceptor
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/** The HTTP client and the API it serves. */
object ApiModules {
    val module: InjectionModule = module {
        single { NetworkConfig() }
        single { HttpLoggingInterceptor() }
        single { AppInterceptor(CropImage.a(this), get()) }
        single { HttpClientDefinition(this, it) as OkHttpClient }
        single { Moshi.Builder().build() }
        single { RxJava2CallAdapterFactory.create() }
        single { MovieApiDefinition(this, it) as MovieApi }
    }
}

object PreferenceModules {
    val module: InjectionModule = module {
        single { AppPreferences(CropImage.a(this)) }
    }
}
