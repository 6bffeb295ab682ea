/*
 * Builds the networking stack. provideHttpClient makes an OkHttpClient with one timeout for
 * connect, read and write plus two application interceptors, and MovieApiFactory.create wraps a
 * client in Retrofit with the Moshi converter and RxJava2 call adapter to produce MovieApi.
 */
package unnamed

import android.content.Context
import com.pririvio.R
import com.pririvio.base.api.AppInterceptor
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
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
        loggingInterceptor: HttpLoggingInterceptor
    ): OkHttpClient {
        val builder = OkHttpClient.Builder()
        // With the default config, each of the three timeouts is 30 seconds.
        builder.connectTimeout(config.timeoutSeconds, TimeUnit.SECONDS)
            .readTimeout(config.timeoutSeconds, TimeUnit.SECONDS)
            .writeTimeout(config.timeoutSeconds, TimeUnit.SECONDS)
        // Application interceptors run in insertion order, so the log sees each request after
        // appInterceptor has changed it.
        builder.interceptors().add(appInterceptor)
        builder.interceptors().add(loggingInterceptor)
        return builder.build()
    }
}

/**
 * callFactory takes the given client as it is, so every API call shares its timeouts and
 * interceptors.
 */
object MovieApiFactory {
    /** The MovieApi on R.string.base_url. */
    fun create(context: Context, client: OkHttpClient, moshi: Moshi, callAdapterFactory: RxJava2CallAdapterFactory): MovieApi =
        Retrofit.Builder()
            .baseUrl(context.getString(R.string.base_url))
            .callFactory(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(callAdapterFactory)
            .build()
            .create(MovieApi::class.java)
}
