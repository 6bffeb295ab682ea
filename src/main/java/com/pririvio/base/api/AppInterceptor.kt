/*
 * OkHttp interceptor that adds headers only to requests whose URL contains the base_url string
 * resource. It copies such a request with Authorization, App-version and User-id headers, then
 * passes it on. Any other request goes to chain.proceed unchanged.
 */
package com.pririvio.base.api

import android.content.Context
import com.pririvio.R
import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.toImmutableMap
import unnamed.AppPreferences
import unnamed.Request

class AppInterceptor(private val context: Context, private val appPreferences: AppPreferences) :
    Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // A stored id of -1 is sent as 0, giving "user-0"; an id of 42 gives "user-42".
        val userId = if (appPreferences.getUserId() == -1) {
            0
        } else {
            appPreferences.getUserId()
        }
        // Only add headers in case the base url is our api
        if (request.url.toUri().toString().contains(context.getString(R.string.base_url))) {
            // Rebuild the request from its parts with the extra headers
            val url: HttpUrl? = request.url
            val method = request.method
            val body = request.body
            val tags: MutableMap<Class<*>, Any> =
                if (request.tags.isEmpty()) mutableMapOf() else request.tags.toMutableMap()
            // Headers.Builder.add appends, so a request already carrying one of these names keeps
            // both values.
            val headerBuilder = request.headers.newBuilder()
            headerBuilder.add("Authorization", "YOUR_API_KEY")
            headerBuilder.add("App-version", "2.0")
            headerBuilder.add("User-id", "user-${userId}")
            // The copy keeps url, method, body and tags; checkNotNull throws
            // IllegalStateException("url == null") on a null url.
            request = Request(
                checkNotNull(url) { "url == null" },
                method,
                headerBuilder.build(),
                body,
                tags.toImmutableMap()
            )
        }
        return chain.proceed(request)
    }
}
