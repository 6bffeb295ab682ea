/*
 * Checks, through a stub server, that the NetStack client adds its headers only to calls aimed at
 * the stub's base url. It also checks that the user id header follows the id stored in
 * preferences. Each test instance starts its own StubServer when it is built, and the server is
 * stopped after each test.
 */
package com.pririvio.base.api

import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer
import unnamed.NetStack
import unnamed.await
import com.pririvio.base.datahandling.retrofitResponseToResult

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppInterceptorTest {
    private val server = StubServer().start()
    private val stack = NetStack()

    @After
    fun stop() = server.stop()

    /**
     * Runs a blocking call and closes the response through use, keeping only the HTTP status so no
     * body is left open.
     */
    private fun code(url: String) = stack.client.newCall(Request.Builder().url(url).build()).execute().use { it.code }

    @Test
    fun headersGoOnlyToBaseUrl() {
        assertEquals(200, code("${server.base}api/config/coin"))
        // The same path on another origin answers 401, showing that the headers that earn a 200 on
        // the base url are left off other hosts.
        assertEquals(401, code("http://localhost:18080/api/config/coin"))
    }

    @Test
    fun userIdHeaderNamesTheStoredUser() {
        val api = stack.api
        // With no user id stored yet, verification fails, and its 404 error code is carried in the
        // second half of the result pair.
        assertEquals(404, api.verifyUser().retrofitResponseToResult().await().second!!.errorCode)

        val user = api.getUserInfo(null, "device-a").retrofitResponseToResult().await().first!!
        // commit writes synchronously, so the id is in place before the next request reads it.
        stack.preferences.preferences.edit().putInt("user_id_key", user.userId!!).commit()
        assertEquals(true, api.verifyUser().retrofitResponseToResult().await().first!!.success)
        assertEquals(1, api.getUserInfo(user.userId, "device-a").retrofitResponseToResult().await().first!!.verified)
    }
}
