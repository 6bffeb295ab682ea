/*
 * Builds and runs one request through a shared he6 client. Callers chain addHeader and addFile,
 * which create a ge6.a builder on first use and add parts to it. They then call execute, which
 * assembles a ke6 request from url, headers, extraHeaders and the method name and runs it on
 * sharedClient. requestBuilder and extraHeaders are per-instance state that execute reads, so
 * parts and extra headers must be added before execute.
 */
package unnamed

import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

class HttpRequestClient(
    val method: HttpMethod,
    val url: String,
    val headers: Map<String, String>
) {
    companion object {
        // Copies the settings of a default client and sets a 10 second timeout
        val sharedClient: he6 = he6(he6.a()).let {
            val builder = he6.a()
            builder.a = it.a
            builder.b = it.b
            builder.c.addAll(it.c)
            builder.d.addAll(it.d)
            builder.e = it.e
            builder.f = it.f
            builder.g = it.g
            builder.h = it.h
            builder.i = it.i
            builder.j = it.j
            builder.k = it.k
            builder.l = it.l
            builder.m = it.m
            builder.n = it.n
            builder.o = it.o
            builder.p = it.p
            builder.q = it.s
            builder.r = it.t
            builder.s = it.u
            builder.t = it.v
            builder.u = it.w
            builder.v = it.x
            builder.w = it.y
            builder.x = it.z
            builder.y = it.A
            builder.z = it.B
            builder.A = it.C
            builder.B = it.D
            builder.x = ve6.e("timeout", 10000L, TimeUnit.MILLISECONDS)
            he6(builder)
        }
    }

    /**
     * Stays null until addHeader or addFile is first called, in which case execute passes a null
     * body.
     */
    var requestBuilder: ge6.a? = null
    val extraHeaders = HashMap<String, String>()

    /**
     * This adds a body part, not an entry in extraHeaders. value is encoded with Kotlin's UTF-8
     * toByteArray, and the byte count, not the character count, is used as the length: "é" gives
     * 2. Returns this for chaining.
     */
    fun addHeader(name: String, value: String) = apply {
        if (requestBuilder == null) {
            requestBuilder = ge6.a().also { it.apply { b(ge6.h) } }
        }
        val rqBody = value.toByteArray()
        val length = rqBody.size
        ve6.f(rqBody.size.toLong(), 0L, length.toLong())
        val p1 = ge6.c.b(name, null, ne6(rqBody, null, length, 0))
        requestBuilder!!.c.add(p1)
    }

    /**
     * Wraps file, with contentType parsed by fe6.a.b, in an le6 body and adds it as a part under
     * fileName and contentName. The builder is created first if needed.
     */
    fun addFile(fileName: String, contentName: String, contentType: String, file: File) = apply {
        val rqBody = le6(file, fe6.a.b(contentType))
        if (requestBuilder == null) {
            requestBuilder = ge6.a().also { it.apply { b(ge6.h) } }
        }
        val p1 = ge6.c.b(fileName, contentName, rqBody)
        requestBuilder!!.c.add(p1)
    }

    /**
     * Order: a Cache-Control value from a jd6 is set, then the url with the constructor headers,
     * then extraHeaders as request headers, then the method and optional body. The call then runs
     * on sharedClient.
     */
    @Throws(IOException::class)
    fun execute(): HttpResponse {

        val reqBuilder = ke6.a()
        val noCache = jd6(true, false, -1, -1, false, false, false, -1, -1, false, false, false, null, null)
        val noCacheStr = noCache.toString()
        if (noCacheStr.isEmpty()) {
            reqBuilder.c.f("Cache-Control")
        } else {
            reqBuilder.c.g("Cache-Control", noCacheStr)
        }
        var httpUrl: de6? = null
        try {
            val parser = de6.a()
            parser.e(null, url)
            httpUrl = parser.b()
        } catch (e: IllegalArgumentException) {
            // an unparsable url leaves httpUrl null
        }
        // A url that fails to parse reaches this !! as null and throws NullPointerException.
        val urlBuilder = httpUrl!!.f()
        // Entries of the constructor's headers go to urlBuilder.a, while only extraHeaders go to
        // reqBuilder.c.
        for ((key, value) in headers.entries) {
            urlBuilder.a(key, value)
        }
        reqBuilder.a = urlBuilder.b()
        for ((key, value) in extraHeaders.entries) {
            reqBuilder.c.g(key, value)
        }
        reqBuilder.c(method.name, requestBuilder?.a())
        val request = reqBuilder.a()
        val call = sharedClient.a(request) as je6
        val rsResponse = call.execute()
        // A response without h gives a null body, and e and g are passed through unchanged.
        val rsBody = rsResponse.h?.u()
        return HttpResponse(rsResponse.e, rsBody, rsResponse.g)
    }

}
