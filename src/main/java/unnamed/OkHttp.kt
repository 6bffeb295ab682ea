package unnamed

import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.RequestBody

/** A request rebuilt from its parts, tags included (OkHttp keeps this constructor internal). */
@Suppress("UNCHECKED_CAST")
fun Request(url: HttpUrl, method: String, headers: Headers, body: RequestBody?, tags: Map<Class<*>, Any?>): Request =
    Request.Builder().url(url).method(method, body).headers(headers)
        .apply { tags.forEach { (type, tag) -> tag(type as Class<in Any>, tag) } }.build()
