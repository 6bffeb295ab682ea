package unnamed

import android.content.Context
import com.pririvio.R
import com.pririvio.base.api.AppInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.concurrent.TimeUnit

/** The API client's settings. */
class NetworkConfig(val timeoutSeconds: Long = 30)

object NetworkModule {
    /** The API client: the app's headers first, then the log. */
    fun provideHttpClient(
        context: Context,
        config: NetworkConfig,
        appInterceptor: AppInterceptor,
        loggingInterceptor: LoggingInterceptor
    ): he6 {
        val builder = he6.a()
        builder.okHttp.connectTimeout(config.timeoutSeconds, TimeUnit.SECONDS)
            .readTimeout(config.timeoutSeconds, TimeUnit.SECONDS)
            .writeTimeout(config.timeoutSeconds, TimeUnit.SECONDS)
        builder.c.add(appInterceptor)
        builder.c.add(loggingInterceptor)
        return he6(builder)
    }
}

/** The JSON reader and writer of the API (Moshi). */
typealias ManagerUserPrefs = com.squareup.moshi.Moshi

/** Makes the API's calls RxJava 2 Observables. */
typealias ScopeRegistry = retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

object CropEventDispatcher {
    /** The MovieApi on R.string.base_url. */
    fun create(context: Context, client: he6, moshi: ManagerUserPrefs, callAdapterFactory: ScopeRegistry): MovieApi =
        Retrofit.Builder()
            .baseUrl(context.getString(R.string.base_url))
            .callFactory(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(callAdapterFactory)
            .build()
            .create(MovieApi::class.java)
}
