package unnamed

import com.pririvio.base.datahandling.Result
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.nio.charset.StandardCharsets

class WebPageFetcher<T>(private val url: String,
                           private val userAgent: String): ObservableOnSubscribe<Result<String>> {
    override fun subscribe(emitter: ObservableEmitter<Result<String>>) {
        try {
            val logging = nh6().apply { b_3 = nh6.a.NONE }
            val clientBuilder = he6.a()
            clientBuilder.c.add(logging)
            val client = he6(clientBuilder)

            val requestBuilder = ke6.a()
            requestBuilder.e(url)
            requestBuilder.c("GET", null)
            requestBuilder.c.a("User-Agent", userAgent)

            val response = client.a(requestBuilder.a()).execute()
            val result: Result<String>
            // Only a successful response with a body is read; any other response emits an empty
            // string rather than an error. The response is closed either way.
            try {
                if (response.e() && response.h != null) {
                    val body = response.h!!
                    val source = body.t()
                    // buffer the whole body, then read a copy of it as text
                    source.h0(Long.MAX_VALUE)
                    val buffer = source.E()
                    // Falls back to UTF-8 when body.e() gives null.
                    val charset = body.e()?.a(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
                    result = Result(buffer.clone().Z(charset), null)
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
