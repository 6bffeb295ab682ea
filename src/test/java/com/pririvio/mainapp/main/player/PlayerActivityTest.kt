/*
 * Exercises the video player activity, which uses ExoPlayer, under Robolectric. launch() builds
 * the activity from an intent with url, type, name, episode and thumbnail extras and runs it to
 * resumed. start() then idles 100 ms so the player can reach its ready state. The tests cover HLS
 * playback with its pause, speed and replay controls, the volume seek bar, the orientation and
 * lock buttons, the confirm dialog on back, releasing the player on destroy, and the error view
 * shown when no url is given.
 */
package com.pririvio.mainapp.main.player

import android.content.Intent
import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.view.View
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.pririvio.AppTestKit
import com.pririvio.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import unnamed.PlaybackLocation
import unnamed.PlayerState

@RunWith(RobolectricTestRunner::class)
class PlayerActivityTest {
    @get:Rule val kit = AppTestKit()

    /**
     * The url may be null; the other extras are fixed, with an empty episode name and thumbnail.
     */
    private fun launch(url: String?) = Robolectric.buildActivity(
        PlayerActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), PlayerActivity::class.java)
            .putExtra("key_movie_url", url).putExtra("key_movie_type", "Series")
            .putExtra("key_movie_name", "Episode 1").putExtra("key_episode_name", "")
            .putExtra("key_thumbnail_url", "")
    ).setup()

    /**
     * Returns the activity after 100 ms of idle time, which lets the player prepare before a test
     * reads its state.
     */
    private fun start(url: String?) = launch(url).get().also { kit.idleFor(100) }

    private fun PlayerActivity.button(id: Int) = findViewById<ImageButton>(id)!!

    @Test
    fun playsAnHlsStreamOnThePhoneWithItsControls() {
        val url = "http://127.0.0.1:18080/media/1/1.m3u8"
        val activity = start(url)
        val player = activity.player as SimpleExoPlayer
        // An .m3u8 address must be played through an HLS source whose uri is exactly the given
        // address.
        val source = player.mediaSource as HlsMediaSource
        assertEquals(url, source.uri.toString())
        // Only the prefix of the user agent is checked, so anything after the space may vary.
        assertTrue(source.dataSourceFactory.userAgent.startsWith("PririVio/2.0 "))
        assertEquals("Episode 1", activity.findViewById<TextView>(R.id.player_title)!!.text.toString())
        // No cast device: the media plays on the phone.
        assertEquals(PlaybackLocation.LOCAL, activity.playbackLocation)
        // These are two different states: the ExoPlayer state is READY, and the activity's own
        // playback state is PLAYING.
        assertEquals(Player.STATE_READY, player.playbackState)
        assertEquals(PlayerState.PLAYING, activity.playbackState)
        assertEquals(View.VISIBLE, activity.button(R.id.btn_exo_pause).visibility)

        // Pausing sets playWhenReady to false and replaces the pause button with the play button.
        activity.button(R.id.btn_exo_pause).performClick()
        assertFalse(player.playWhenReady)
        assertEquals(View.VISIBLE, activity.button(R.id.btn_exo_play).visibility)

        // Choosing spinner position 3 must set the playback speed to 1.5; the idle lets the
        // selection listener run first.
        activity.findViewById<Spinner>(R.id.speed_spinner)!!.setSelection(3)
        kit.idleFor(100)
        assertEquals(1.5f, player.playbackParameters.speed)

        // At the end, play starts the media again from the beginning.
        player.seekTo(90_000)
        // After end() the activity reports ENDED. Play then seeks back to position 0 and sets
        // playWhenReady, instead of resuming from 90 seconds.
        player.end()
        assertEquals(PlayerState.ENDED, activity.playbackState)
        activity.button(R.id.btn_exo_play).performClick()
        assertEquals(0L, player.currentPosition)
        assertTrue(player.playWhenReady)
    }

    @Test
    fun theControlsSetVolumeOrientationAndLock() {
        val activity = start("http://127.0.0.1:18080/media/1/1.mp4")
        activity.findViewById<View>(R.id.btn_volume)!!.performClick()
        val volume = activity.findViewById<SeekBar>(R.id.seekbar_change_volume)!!
        assertEquals(View.VISIBLE, volume.visibility)
        // Setting the seek bar's progress reaches the music stream volume through its listener, so
        // a progress of 3 reads back as a volume of 3.
        volume.progress = 3
        assertEquals(3, activity.audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC))

        // From the unset orientation the first tap gives portrait, the next landscape.
        activity.findViewById<View>(R.id.btn_switch_full_screen)!!.performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
        activity.findViewById<View>(R.id.btn_switch_full_screen)!!.performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.requestedOrientation)
        val lock = activity.findViewById<View>(R.id.btn_lock_screen)!!
        assertEquals(View.VISIBLE, lock.visibility)
        // Locking keeps the landscape orientation but changes it from SENSOR_LANDSCAPE to
        // USER_LANDSCAPE.
        lock.performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE, activity.requestedOrientation)
    }

    @Test
    fun backAsksBeforeLeaving() {
        val activity = start("http://127.0.0.1:18080/media/1/1.mp4")
        activity.findViewById<View>(R.id.btn_back)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // Cancel dismisses only the dialog; the activity keeps running.
        dialog.findViewById<View>(R.id.btn_cancel)!!.performClick()
        assertFalse(dialog.isShowing)
        assertFalse(activity.isFinishing)

        // The test taps OK on the dialog it already holds, so the system back press is expected to
        // show that same dialog again.
        activity.onBackPressed()
        dialog.findViewById<View>(R.id.btn_ok)!!.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun closingThePlayerScreenReleasesThePlayer() {
        val screen = launch("http://127.0.0.1:18080/media/1/1.mp4")
        val player = screen.get().player as SimpleExoPlayer
        // Drives the lifecycle down through pause, stop and destroy in that order; by the end, the
        // player taken earlier must be released.
        screen.pause().stop().destroy()
        assertTrue(player.isReleased)
    }

    @Test
    fun withoutAUrlNoPlayerStartsAndTheErrorShows() {
        val activity = start(null)
        // With a null url no player is ever created, and the error text is shown instead.
        assertNull(activity.player)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tv_error_load_video)!!.visibility)
    }
}
