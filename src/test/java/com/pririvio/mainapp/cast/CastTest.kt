/*
 * Drives the Cast flow through AppTestKit. A join link handled by the main activity connects a
 * session to a named device. The tests then read the device's queue, the queue size kept by
 * CastSessionManager, and the playback location of the detail screen or PlayerActivity. Each test
 * starts from a playing episode or an opened player, joins, and then works the cast action dialog
 * or the expanded controls. The dialog's actions come in a fixed order, "Cast now", "Add to
 * queue", "Play on phone", so they are picked by index.
 */
package com.pririvio.mainapp.cast

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastContext
import com.pririvio.AppTestKit
import com.pririvio.R
import com.pririvio.mainapp.main.detail.click
import com.pririvio.mainapp.main.detail.dialogView
import com.pririvio.mainapp.main.detail.openDetail
import com.pririvio.mainapp.main.detail.rows
import com.pririvio.mainapp.main.player.PlayerActivity
import kotlinx.android.synthetic.main.fragment_detail.exo_player
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.CastSessionManager
import unnamed.PlaybackLocation
import unnamed.PlayerState
import unnamed.ViewIds

@RunWith(RobolectricTestRunner::class)
class CastTest {
    @get:Rule val kit = AppTestKit()

    /**
     * Expected media urls start with this prefix on the local port.
     */
    private val media = "http://127.0.0.1:18080/media/"

    /** The Cast framework's join link for a device the user picked, as MainActivity gets it. */
    private fun join() {
        // The route id and device name extras pick the device, and the name is shown in the
        // connecting toast.
        kit.activity.handleIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://castvideos.com/cast/join"))
            .putExtra("CAST_INTENT_TO_CAST_ROUTE_ID_KEY", "route-1")
            .putExtra("CAST_INTENT_TO_CAST_DEVICE_NAME_KEY", "Living Room TV"))
        // Gives the session time to connect before the next check.
        kit.idleFor(100)
    }

    /**
     * A getter, so each read follows whatever session is current.
     */
    private val session get() = CastContext.getSharedInstance(kit.activity).sessionManager.currentCastSession

    /** The device's queue: each item's url, title and start (s), the current one marked. */
    private fun deviceQueue() = session.remoteMediaClient!!.mediaStatus.let { status ->
        status.queueItems.map { Triple(it.media.contentId, it.media.metadata.getString(MediaMetadata.KEY_TITLE), it.startTime) to (it.itemId == status.currentItemId) }
    }

    /**
     * Each call takes the next started activity off the shadow's list, so two calls return two
     * successive starts, and null once none are left.
     */
    private fun startedActivity() = shadowOf(kit.activity).nextStartedActivity?.component?.className

    @Test
    fun theOptionsUseTheStoredCastAppId() {
        val context = RuntimeEnvironment.getApplication()
        // With no stored id, the options use the default receiver id, and a stored
        // google_cast_app_id then replaces it.
        assertEquals("YOUR_CAST_APP_ID", CastOptionsProvider().getCastOptions(context).receiverApplicationId)
        context.getSharedPreferences("wiwi_pref", Context.MODE_PRIVATE).edit().putString("google_cast_app_id", "A1B2C3").commit()
        assertEquals("A1B2C3", CastOptionsProvider().getCastOptions(context).receiverApplicationId)
    }

    @Test
    fun aJoinLinkConnectsADeviceAndCastNowInTheDetailPutsThePlayingEpisodeOnIt() {
        val detail = kit.openDetail(1)
        // Picks the first episode, waits for its servers, then starts normal watching on the first
        // server, so the detail has something playing to cast.
        kit.click(rows(detail.requireView(), ViewIds.rcv_episode).first(), ViewIds.rl_episode1)
        kit.idleUntil("the servers") { rows(detail.requireView(), ViewIds.rcv_server).isNotEmpty() }
        kit.click(rows(detail.requireView(), ViewIds.rcv_server).first(), ViewIds.btn_normal_watch)

        join()
        assertEquals("Connecting to Living Room TV…", ShadowToast.getTextOfLatestToast())
        assertTrue(session.isConnected)
        kit.click(detail.exo_player, ViewIds.btn_media_route)
        val actions = rows(dialogView(), ViewIds.rcv_cast_action)
        assertEquals(listOf("Cast now", "Add to queue", "Play on phone"), actions.map { (it as TextView).text.toString() })
        actions.first().performClick()
        kit.idleFor(100)

        // A single item, marked current, starting at 0.0 seconds.
        assertEquals(listOf(Triple("${media}1-1-720.mp4", "Sky Blade", 0.0) to true), deviceQueue())
        assertEquals("video/mp4", session.remoteMediaClient!!.mediaStatus.queueItems.single().media.contentType)
        assertEquals(1, CastSessionManager.getInstance(kit.activity).getQueueSize())
        assertEquals(PlaybackLocation.REMOTE, detail.playbackLocation)
        // Cast now opens the expanded controls, and so does CastListener on the device's status.
        val expandedName = ExpandedControlsActivity::class.java.name
        // Two starts are expected, so both reads must name the expanded controls.
        assertEquals(listOf(expandedName, expandedName), listOf(startedActivity(), startedActivity()))
        val expanded = Robolectric.buildActivity(ExpandedControlsActivity::class.java).setup().get()
        // The expanded controls list title, episode and device name in one text, then the stop
        // button.
        assertEquals(listOf("Sky Blade\nEpisode 1\nLiving Room TV", "Stop casting"), kit.texts(expanded.window.decorView))
    }

    private fun openPlayer(url: String): PlayerActivity {
        kit.launchHome()
        return Robolectric.buildActivity(PlayerActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), PlayerActivity::class.java)
                .putExtra("key_movie_url", url).putExtra("key_movie_name", "Sky Blade")
        ).setup().get()
    }

    @Test
    fun thePlayerLoadsItsMediaWhenADeviceConnectsAndItsCastDialogRebuildsTheQueue() {
        val url = "${media}1/1.mp4"
        val player = openPlayer(url)
        // 95_000 ms here reaches the device as a 95.0 second start, so the local position is
        // carried over in seconds.
        player.player!!.seekTo(95_000)

        join()
        assertEquals(PlaybackLocation.REMOTE, player.playbackLocation)
        // Once the session connects, local playback is paused while the device plays.
        assertEquals(false, player.player!!.playWhenReady)
        assertEquals(listOf(Triple(url, "Sky Blade", 95.0) to true), deviceQueue())
        assertEquals("video/mp4", session.remoteMediaClient!!.mediaStatus.queueItems.single().media.contentType)
        assertEquals(ExpandedControlsActivity::class.java.name, shadowOf(player).nextStartedActivity.component!!.className)

        // The queue the session started with was empty, so it stays detached: three actions, and
        // "add to queue" loads the old items with the new one and starts it.
        player.findViewById<android.view.View>(R.id.btn_exo_play)!!.performClick()
        kit.idleFor(100)
        val actions = rows(dialogView(), ViewIds.rcv_cast_action)
        assertEquals(listOf("Cast now", "Add to queue", "Play on phone"), actions.map { (it as TextView).text.toString() })
        actions[1].performClick()
        kit.idleFor(100)
        // Add to queue keeps the old item at 95.0 seconds, appends the same url from 0.0 and makes
        // the new one current, which brings the queue size to 2.
        assertEquals(listOf(Triple(url, "Sky Blade", 95.0) to false, Triple(url, "Sky Blade", 0.0) to true), deviceQueue())
        assertEquals(2, CastSessionManager.getInstance(kit.activity).getQueueSize())

        player.findViewById<android.view.View>(R.id.btn_exo_play)!!.performClick()
        kit.idleFor(100)
        // The last action is Play on phone, which moves playback back to the player and resumes
        // it.
        rows(dialogView(), ViewIds.rcv_cast_action).last().performClick()
        assertEquals(PlaybackLocation.LOCAL, player.playbackLocation)
        assertTrue(player.player!!.playWhenReady)
    }

    @Test
    fun stopCastingOnTheExpandedControlsRunsTheAppsSessionEndHandlers() {
        val player = openPlayer("${media}1/1.mp4")
        join()
        assertEquals(1, CastSessionManager.getInstance(kit.activity).getQueueSize())

        val expanded = Robolectric.buildActivity(ExpandedControlsActivity::class.java).setup().get()
        // Finds Stop casting by its text among the expanded controls' views.
        kit.views(expanded.window.decorView).first { (it as? TextView)?.text == "Stop casting" }.performClick()
        kit.idleFor(100)
        // Ending the session returns the player to local and paused, empties the app's queue and
        // finishes the expanded controls.
        assertEquals(PlaybackLocation.LOCAL to PlayerState.PAUSED, player.playbackLocation to player.playbackState)
        assertEquals(0 to true, CastSessionManager.getInstance(kit.activity).let { it.getQueueSize() to it.queueEmpty })
        assertTrue(expanded.isFinishing)
    }
}
