/*
 * Sends MovieApi's config, user-info and coin-config calls to a local StubServer and checks how
 * retrofitResponseToResult turns each answer into either data or an Error. Each call subscribes on
 * the data source's io scheduler and observes on its main-thread scheduler. await then waits for
 * it. The server starts when the test instance is built and stops after each test.
 */
package unnamed

import com.pririvio.base.api.model.Error
import com.pririvio.base.datahandling.retrofitResponseToResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer

/** The config, user-info and coin-config calls MainActivity and AppConfigViewModel make. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppConfigCallsTest {
    private val server = StubServer().start()
    private val source = NetStack().repository.remoteDataSource

    @After
    fun stop() = server.stop()

    /**
     * first holds the success value and second the Error; await sets exactly one of them.
     */
    private fun <T> call(call: io.reactivex.Observable<retrofit2.Response<T>>) = call.retrofitResponseToResult()
        .subscribeOn(source.schedulers.io()).observeOn(source.schedulers.androidMainThread()).await()

    @Test
    fun configUserAndCoinsComeFromTheServer() {
        val config = call(source.movieApi.fetchAppConfig()).first!!.data!!
        assertEquals(false, config.inReview)
        assertEquals("admob-banner", config.adData?.admobData?.bannerId)
        assertEquals("Mozilla/5.0 (X11; Linux x86_64) StubServer/1.0", config.userAgent)

        val user = call(source.movieApi.getUserInfo(null, "device-a")).first!!
        assertEquals(listOf(1, 100), listOf(user.userId, user.coins))
        // Ids are given per device: device-a gets 1 again on its second call, and a new device
        // gets 2.
        assertEquals(1, call(source.movieApi.getUserInfo(null, "device-a")).first!!.userId)
        assertEquals(2, call(source.movieApi.getUserInfo(null, "device-b")).first!!.userId)

        val coins = call(source.movieApi.fetchCoinConfig()).first!!
        assertEquals(listOf(10, 30, 5000), listOf(coins.videoBonus, coins.superVideoBonus, coins.changeName))
    }

    @Test
    fun errorAnswersKeepTheirCode() {
        server.maintenance = true
        val maintenance = call(source.movieApi.fetchAppConfig()).second!!
        assertEquals(503, maintenance.errorCode)
        assertEquals("The server is under maintenance. Please come back later.", maintenance.message)

        server.maintenance = false
        server.minAppVersion = "2.1"
        // With a minimum app version set on the server, the error keeps code 526 and carries the
        // update file's link under the server's base, with true as its last field.
        assertEquals(Error(526, "A new version is out. Please update to continue.", "${server.base}media/app-update.apk", true),
            call(source.movieApi.fetchCoinConfig()).second)

        // With the server stopped, the request cannot connect, and the failure still arrives as an
        // Error, with code 999.
        server.stop()
        assertEquals(999, call(source.movieApi.fetchCoinConfig()).second!!.errorCode)
    }
}
