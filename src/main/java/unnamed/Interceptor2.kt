/*
 * Declares a request interceptor that returns a response or null and may throw IOException.
 * DEFAULT is the no-op version, which always returns null.
 */
package unnamed

import java.io.IOException
import kotlin.jvm.JvmField

interface Interceptor2  {
    @Throws(IOException::class)
    fun intercept(request:HttpRequest,chain: InterceptorChain):HttpResponse?
    object NoOpInterceptor:Interceptor2{
        override fun intercept(request: HttpRequest, chain: InterceptorChain): HttpResponse?{
            return null
        }
    }
    companion object{
        @JvmField
        val DEFAULT:Interceptor2 =NoOpInterceptor
    }
}
