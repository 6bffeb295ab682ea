package unnamed

import okhttp3.Call
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okhttp3.internal.headersContentLength
import okhttp3.internal.toImmutableMap
import okhttp3.logging.HttpLoggingInterceptor
import okio.Buffer
import okio.BufferedSource
import java.nio.charset.Charset

// OkHttp 4 under the names the files of this package use. A typealias where it gives every member
// used; a small class handing on to OkHttp where the callers reach a nested name or an internal one.
typealias Request = okhttp3.Request
typealias Response = okhttp3.Response
typealias HttpUrl = okhttp3.HttpUrl

/** A request rebuilt from its parts, tags included (OkHttp keeps this constructor internal). */
@Suppress("UNCHECKED_CAST")
fun Request(url: HttpUrl, method: String, headers: Headers, body: RequestBody?, tags: Map<Class<*>, Any?>): Request =
    okhttp3.Request.Builder().url(url).method(method, body).headers(headers)
        .apply { tags.forEach { (type, tag) -> tag(type as Class<in Any>, tag) } }.build()

/** OkHttp's Interceptor, whose Chain is OkHttp's chain. */
interface Interceptor : okhttp3.Interceptor {
    fun intercept(chain: Chain): Response

    override fun intercept(chain: okhttp3.Interceptor.Chain): Response =
        intercept(object : Chain, okhttp3.Interceptor.Chain by chain {})

    interface Chain : okhttp3.Interceptor.Chain
}

/** okhttp3.internal.Util */
object Util {
    fun <K, V> toImmutableMap(map: Map<K, V>): Map<K, V> = map.toImmutableMap()
}

/** okhttp3.internal.http.HttpHeaders */
object HttpUtils {
    /** The Content-Length header, -1 when there is none. */
    fun contentLength(response: Response): Long = response.headersContentLength()
}

/** OkHttpClient, built from a Builder whose interceptor list callers fill. */
open class HttpClient(builder: Builder) : Call.Factory by builder.okHttp.build() {
    open class Builder {
        val okHttp = OkHttpClient.Builder()
        val interceptors: MutableList<okhttp3.Interceptor> get() = okHttp.interceptors()
    }
}

/** OkHttpClient under its shrunk name: a = Builder (c = interceptors), a(request) = newCall. */
class he6(builder: a) : HttpClient(builder) {
    fun a(request: Request): Call = newCall(request)

    class a : Builder() {
        val c get() = interceptors
    }
}

/** Request's Builder, with the headers builder open to callers. */
object HttpRequest {
    open class Builder {
        private val request = okhttp3.Request.Builder()
        val headers = Headers.Builder()

        fun url(url: String) = apply { request.url(url) }

        fun method(method: String, body: RequestBody?) = apply { request.method(method, body) }

        fun build(): Request = request.headers(headers.build()).build()
    }
}

/** Request under its shrunk name: a = Builder (e = url, c = method, field c = headers, a = build). */
object ke6 {
    class a : HttpRequest.Builder() {
        val c get() = headers

        fun e(url: String) = url(url)

        fun c(method: String, body: RequestBody?) = method(method, body)

        fun a() = build()
    }
}

/** HttpLoggingInterceptor, with its Level under this class. */
open class LoggingInterceptor : okhttp3.Interceptor {
    private val logging = HttpLoggingInterceptor()

    var level: Level
        get() = Level.valueOf(logging.level.name)
        set(value) {
            logging.level = HttpLoggingInterceptor.Level.valueOf(value.name)
        }

    override fun intercept(chain: okhttp3.Interceptor.Chain): Response = logging.intercept(chain)

    enum class Level { NONE, BASIC, HEADERS, BODY }
}

/** The logging interceptor under its shrunk name: b_3 = level, a = Level. */
class nh6 : LoggingInterceptor() {
    var b_3 by this::level

    object a {
        val NONE = Level.NONE
    }
}

// Shrunk member names: Headers.Builder.add, Response.isSuccessful and body, ResponseBody.source and
// contentType, MediaType.charset, BufferedSource.request and buffer, Buffer.readString.
fun Headers.Builder.a(name: String, value: String) = add(name, value)

fun Response.e() = isSuccessful

val Response.h get() = body

fun ResponseBody.t() = source()

fun ResponseBody.e() = contentType()

fun MediaType.a(defaultValue: Charset?) = charset(defaultValue)

fun BufferedSource.h0(byteCount: Long) = request(byteCount)

fun BufferedSource.E() = buffer

fun Buffer.Z(charset: Charset) = readString(charset)

/** The page GET with a User-Agent that MovieRepository.getDownloadPageHtml runs. */
typealias FetchPageOnSubscribe<T> = WebPageFetcher<T>
