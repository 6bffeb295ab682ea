/*
 * Drives the detail screen's watch paths end to end under Robolectric against the stub server,
 * using the openDetail, click, rows and text helpers from this package. Most tests open movie 1
 * and call episodeServers, which taps the first episode and waits for its server list. They then
 * pick a server row and check the result: the stream the player gets, history rows in the library,
 * reports the server stores, analytics events, started activities, coin balances or
 * DownloadManager requests. idleUntil waits for asynchronous results and idleFor covers fixed
 * delays.
 */
package com.pririvio.mainapp.main.detail

import android.app.DownloadManager
import android.content.Context
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.firebase.analytics.FirebaseAnalytics
import com.pririvio.AppTestKit
import com.pririvio.base.api.model.ServerData
import com.pririvio.base.datahandling.retrofitResponseToResult
import com.pririvio.mainapp.main.ifameplayer.IframePlayerActivity
import com.theartofdev.edmodo.cropper.CropImage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.AppPreferences
import unnamed.DetailPlayerListener
import unnamed.NetStack
import unnamed.ViewIds
import unnamed.await

@RunWith(RobolectricTestRunner::class)
class DetailPlaybackTest {
    @get:Rule
    val app = AppTestKit()

    private val media = "http://127.0.0.1:18080/media/"

    /** Taps the first episode in watch mode and waits for its servers. */
    private fun episodeServers(detail: DetailFragment): List<String> {
        // Only the first episode row is tapped, through its rl_episode1 view, so these tests
        // always start from that episode's servers.
        app.click(rows(detail.requireView(), ViewIds.rcv_episode).first(), ViewIds.rl_episode1)
        app.idleUntil("the servers") { rows(detail.requireView(), ViewIds.rcv_server).isNotEmpty() }
        // Returns the labels of the server rows that are laid out, in list order.
        return rows(detail.requireView(), ViewIds.rcv_server).map { text(it, ViewIds.btn_normal_watch) }
    }

    /**
     * When there is no player or media source, this gives the string "null" instead of throwing,
     * because toString is called on a nullable receiver.
     */
    private fun playing(detail: DetailFragment) = detail.player?.mediaSource?.uri.toString()

    @Test
    fun episodePlaysItsTokenStreamSavesHistoryAndGoesOnToTheNext() {
        val detail = app.openDetail(1)
        // The token server becomes its streams, first; the iframe server goes last.
        assertEquals(listOf("WiWi TV 1", "WiWi TV 2", "Server A", "Server C"), episodeServers(detail))
        app.click(rows(detail.requireView(), ViewIds.rcv_server).first(), ViewIds.btn_normal_watch)
        assertEquals("${media}1-1-720.mp4", playing(detail))
        assertEquals("Mozilla/5.0 (X11; Linux x86_64) StubServer/1.0", detail.player!!.mediaSource.dataSourceFactory.userAgent)
        // Both conditions must hold before the test goes on: series 1's history row is at episode
        // 1, and a server is selected for the episode that comes next.
        app.idleUntil("the history and the next episode's stream") {
            io { library().seriesHistoryDao.getSeriesHistory(1) }?.currentEpisode == 1 && detail.viewModel.selectedServer != null
        }
        assertEquals("Episode 1", io { library().movieHistoryDao.findById(1) }!!.lastEpisodeWatched)
        // Ends the current stream. After 300 ms the screen must have moved on to the second
        // episode's stream and name.
        detail.player!!.end()
        app.idleFor(300)
        assertEquals("${media}1-2-720.mp4", playing(detail))
        assertEquals("Episode 2", text(detail.requireView(), ViewIds.episode_name_label))
    }

    @Test
    fun playerErrorIsReportedAndShown() {
        val detail = app.openDetail(1)
        episodeServers(detail)
        app.click(rows(detail.requireView(), ViewIds.rcv_server).first(), ViewIds.btn_normal_watch)
        // The listener is built directly around the fragment and given an error with a null cause,
        // so the reported server_name ends with the message followed by "- null".
        DetailPlayerListener(detail).onPlayerError(ExoPlaybackException("Source error", null))
        app.idleUntil("the report") { app.server.movieReports().isNotEmpty() }
        // single() also requires that the one error produced exactly one report.
        assertTrue((app.server.movieReports().single()["server_name"] as String).endsWith("PlayerError cause: Source error - null"))
        assertEquals("detail_play_episode_exo_error", FirebaseAnalytics.getInstance(app.activity).events.last().name)
        assertTrue(app.texts(dialogView()).any { it.startsWith("This video could not be played") })
    }

    @Test
    fun aFailingTokenServerIsReportedAndTheOthersStay() {
        val detail = app.openDetail(1)
        // The server list is passed straight to the view model. The token server's URL asks for
        // episode 99, which the stub server rejects, so that row is dropped and only the iframe
        // server stays.
        detail.viewModel.resolveServers(listOf(ServerData("Server B", "urlToken", "http://127.0.0.1:18080/api/token/1/99"),
            ServerData("Server C", "iframe", "http://127.0.0.1:18080/embed/1/1")))
        app.idleUntil("the report") { app.server.movieReports().isNotEmpty() }
        assertTrue((app.server.movieReports().single()["server_name"] as String).contains("GetTokenError cause: UrlTokeDataObserver: No such episode"))
        assertEquals(listOf("Server C"), rows(detail.requireView(), ViewIds.rcv_server).map { text(it, ViewIds.btn_normal_watch) })
    }

    @Test
    fun iframeServerOpensTheWebPlayer() {
        val detail = app.openDetail(1)
        episodeServers(detail)
        // The last server row is the iframe server, which opens IframePlayerActivity instead of
        // the in-app player.
        app.click(rows(detail.requireView(), ViewIds.rcv_server).last(), ViewIds.btn_normal_watch)
        val started = shadowOf(app.activity).nextStartedActivity
        assertEquals(IframePlayerActivity::class.java.name, started.component!!.className)
        assertEquals("http://127.0.0.1:18080/embed/1/1", started.getStringExtra("key_movie_url"))
    }

    /**
     * Reads the user's current record from the server and blocks until the call returns; first!!
     * fails the test if no user came back.
     */
    private fun serverUser(detail: DetailFragment) =
        NetStack().api.getUserInfo(detail.appConfigViewModel.userId, CropImage.l(app.activity)).retrofitResponseToResult().await().first!!

    @Test
    fun aRewardVideoGrantsTheCoinsItsRowShowsThenTheServerPlays() {
        val detail = app.openDetail(1)
        episodeServers(detail)
        val row = rows(detail.requireView(), ViewIds.rcv_server).first()
        assertEquals("+10 coins", text(row, ViewIds.tv_reward_price))
        app.click(row, ViewIds.btn_reward_watch)
        app.idleUntil("the server played") { detail.player != null }
        assertEquals("${media}1-1-720.mp4", playing(detail))
        assertEquals("You earned 10 coins!", text(dialogView(), ViewIds.message))
        // 110 is the starting balance plus the 10 the row promised, so this holds only after the
        // reward reached the server; detail.coins must then agree.
        app.idleUntil("the coins on the server") { serverUser(detail).coins == 110 }
        assertEquals(110, detail.coins)
    }

    @Test
    fun withThePlayersAdsOffARewardButtonPlaysAndTenMinutesEarnTheVideoCoinsAndVerify() {
        val detail = app.openDetail(1)
        // These values are stored before the servers load. With the player's ads off, the reward
        // button plays the server straight away and shows a toast instead of a reward video.
        AppPreferences(app.activity).sharedPreferences.edit().putInt("number_watch_anime", 2).putBoolean("show_ads_id_player", false).apply()
        episodeServers(detail)
        app.click(rows(detail.requireView(), ViewIds.rcv_server).first(), ViewIds.btn_reward_watch)
        app.idleUntil("the server played") { detail.player != null }
        assertEquals("No reward video right now", ShadowToast.getTextOfLatestToast())
        // 10 × 60,000 ms is ten minutes of playback.
        app.idleFor(10 * 60_000L)
        // The screen and the server must both reach 110 coins, and the server must also have
        // verified set to 1.
        app.idleUntil("the coins and the verify") { detail.coins == 110 && serverUser(detail).let { it.coins to it.verified } == 110 to 1 }
    }

    @Test
    fun downloadLinksShowWithSizesAndOneGoesToThePririVioFolder() {
        val detail = app.openDetail(1)
        val view = detail.requireView()
        app.click(view, ViewIds.btn_download_mode)
        app.idleUntil("the download list") { rows(view, ViewIds.rcv_download_episode).isNotEmpty() }
        app.click(rows(view, ViewIds.rcv_download_episode).first(), ViewIds.rl_episode1)
        app.idleUntil("the links") { detail.currentDialog?.isShowing == true }
        val links = rows(dialogView(), ViewIds.rcv_server_download)
        assertEquals(listOf("Sky Blade 1 720p", "Sky Blade 1 360p"), links.map { text(it, ViewIds.server_label) })
        // Regex.matches checks the whole text, so each label must be exactly "Size: ", then
        // digits, then "MB".
        assertTrue(links.all { Regex("Size: \\d+MB").matches(text(it, ViewIds.file_size)) })
        links.first().performClick()
        val manager = app.activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // Takes the first request id from 0 to 9 that the shadow DownloadManager holds;
        // firstNotNullOf throws if nothing was enqueued.
        val request = shadowOf((0L..9L).firstNotNullOf { shadowOf(manager).getRequest(it) })
        assertEquals("${media}1-1-720.mp4", request.uri.toString())
        // The file is saved in a PririVio folder and named after the link's label plus .mp4.
        assertTrue(request.destination.path!!.endsWith("/PririVio/Sky Blade 1 720p.mp4"))
    }
}
