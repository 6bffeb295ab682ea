package unnamed

import com.pririvio.base.datahandling.Result
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.nio.charset.StandardCharsets
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

class WebPageFetcher<T>(private val url: String,
                           private val userAgent: String): ObservableOnSubscribe<Result<String>> {
    override fun subscribe(emitter: ObservableEmitter<Result<String>>) {
        try {
            val logging = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE }
            val clientBuilder = OkHttpClient.Builder()
            clientBuilder.interceptors().add(logging)
            val client = clientBuilder.build()

            val requestBuilder = Request.Builder()
            requestBuilder.url(url)
            requestBuilder.method("GET", null)
            requestBuilder.addHeader("User-Agent", userAgent)

            val response = client.newCall(requestBuilder.build()).execute()
            val result: Result<String>
            // Only a successful response with a body is read; any other response emits an empty
            // string rather than an error. The response is closed either way.
            try {
                if (response.isSuccessful && response.body != null) {
                    val body = response.body!!
                    val source = body.source()
                    // buffer the whole body, then read a copy of it as text
                    source.request(Long.MAX_VALUE)
                    val buffer = source.buffer
                    // Falls back to UTF-8 when body.contentType() gives null.
                    val charset = body.contentType()?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
                    result = Result(buffer.clone().readString(charset), null)
                } else {
                    result = Result("", null)
                }
            } finally {
                response.close()
            }

            emitter.onNext(result)
            emitter.onComplete()
        } catch (e: Throwable) {
            // Any throwable, from building the client to reading the body, goes to the emitter
            // instead of a result.
            emitter.onError(e)
        }
    }
}
