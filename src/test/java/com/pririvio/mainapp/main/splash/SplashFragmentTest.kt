/*
 * Launches MainActivity with an intent that carries a notification movie id, and checks the
 * screens in order: SplashFragment right after launch, then HomeFragment, then the detail screen
 * for that movie.
 */
package com.pririvio.mainapp.main.splash

import android.content.Intent
import androidx.fragment.app.Fragment
import com.pririvio.AppTestKit
import com.pririvio.mainapp.main.MainActivity
import com.pririvio.mainapp.main.detail.DetailFragment
import com.pririvio.mainapp.main.home.HomeFragment
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SplashFragmentTest {
    @get:Rule
    val app = AppTestKit()

    @Test
    fun splashGivesWayToHomeThenToTheNotifiedMovie() {
        app.launch(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("notification_movie_id", 3))
        // This is checked before any idling, so the splash screen must be what shows right after
        // launch.
        assertTrue(app.shown() is SplashFragment)
        app.idleUntil("home") { app.shown() is HomeFragment }
        // The detail fragment is found by the tag built from the id in the intent, here 3.
        app.idleUntil("the notified movie") { app.fragment<Fragment>(DetailFragment.createTag(3))?.isVisible == true }
    }
}
