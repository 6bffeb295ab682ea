package unnamed

import java.net.HttpURLConnection.HTTP_BAD_METHOD
import java.net.HttpURLConnection.HTTP_GONE
import java.net.HttpURLConnection.HTTP_MOVED_PERM
import java.net.HttpURLConnection.HTTP_MOVED_TEMP
import java.net.HttpURLConnection.HTTP_MULT_CHOICE
import java.net.HttpURLConnection.HTTP_NOT_AUTHORITATIVE
import java.net.HttpURLConnection.HTTP_NOT_FOUND
import java.net.HttpURLConnection.HTTP_NOT_IMPLEMENTED
import java.net.HttpURLConnection.HTTP_NO_CONTENT
import java.net.HttpURLConnection.HTTP_OK
import java.net.HttpURLConnection.HTTP_REQ_TOO_LONG

class CacheStrategy(
    @JvmField val request: HttpResponse?,
    @JvmField val response: InterceptorChain?
) {
    companion object {
        /**
         * Returns true if [response] can be stored to later serve another request.
         */
        @JvmStatic
        fun isCacheable(response: InterceptorChain, request: HttpResponse): Boolean {
            // Listed codes are cacheable by default but still subject to the no-store check below.
            when (response.code) {
                HTTP_OK,
                HTTP_NOT_AUTHORITATIVE,
                HTTP_NO_CONTENT,
                HTTP_MULT_CHOICE,
                HTTP_MOVED_PERM,
                HTTP_NOT_FOUND,
                HTTP_BAD_METHOD,
                HTTP_GONE,
                HTTP_REQ_TOO_LONG,
                HTTP_NOT_IMPLEMENTED,
                308,
                -> {}
                // 302 and 307 need Expires, max-age, public or private to be cached; maxAgeSeconds
                // of -1 means no max-age was given.
                HTTP_MOVED_TEMP,
                307,
                -> {
                    // These codes can be cached, unless headers forbid it.
                    if (response.header("Expires") == null &&
                        response.cacheControl().maxAgeSeconds == -1 &&
                        !response.cacheControl().isPublic &&
                        !response.cacheControl().isPrivate
                    ) {
                        return false
                    }
                }
                else ->                 // All other codes cannot be cached.
                    return false
            }

            // A 'no-store' directive on request or response prevents the response from being cached.
            return !response.cacheControl().noStore && !request.cacheControl().noStore
        }
    }
}
