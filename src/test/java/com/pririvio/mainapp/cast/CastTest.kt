package com.pririvio.mainapp.cast

import android.app.Dialog
import android.content.Context
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import com.pririvio.AppTestKit
import com.pririvio.mainapp.main.player.PlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.CastAction
import unnamed.CastActionListener
import unnamed.CastQueueController
import unnamed.PlaybackLocation

@RunWith(RobolectricTestRunner::class)
class CastTest {
    @get:Rule val kit = AppTestKit()

    @Test
    fun theOptionsUseTheStoredCastAppId() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals("YOUR_CAST_APP_ID", CastOptionsProvider().b(context).receiverApplicationId)
        context.getSharedPreferences("wiwi_pref", Context.MODE_PRIVATE).edit().putString("google_cast_app_id", "A1B2C3").commit()
        assertEquals("A1B2C3", CastOptionsProvider().b(context).receiverApplicationId)
    }

    @Test
    fun theCastDialogsActionsGoBackToThePhoneOrOpenTheExpandedControls() {
        val activity = Robolectric.buildActivity(
            PlayerActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), PlayerActivity::class.java)
                .putExtra("key_movie_url", "http://127.0.0.1:18080/media/1/1.mp4")
        ).setup().get()
        // No device is found, so no session hands out a client: the test makes the stand-in's.
        val client = CastQueueController::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        val dialog = Dialog(activity).apply { show() }

        activity.playbackLocation = PlaybackLocation.REMOTE
        activity.player!!.playWhenReady = false
        CastActionListener(activity, dialog, client).onItemClick(CastAction.PLAY_ON_PHONE)
        assertFalse(dialog.isShowing)
        assertEquals(PlaybackLocation.LOCAL, activity.playbackLocation)
        assertTrue(activity.player!!.playWhenReady)

        // With an empty queue, "cast now" loads the item and opens the expanded controls.
        CastActionListener(activity, dialog, client).onItemClick(CastAction.CAST_NOW)
        assertEquals(ExpandedControlsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
