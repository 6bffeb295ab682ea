/*
 * Checks what MainApplication does at start: the container reachable through
 * InjectionContextHolder, the "all" messaging topic, the notification channel, and the night mode
 * chosen from the stored dark theme flag. The holder's context is cleared after each test.
 */
package com.pririvio.mainapp.application

import android.app.NotificationManager
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AppConfigViewModel
import unnamed.InjectionContextHolder
import unnamed.LibraryRepository

@RunWith(RobolectricTestRunner::class)
class MainApplicationTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun reset() {
        InjectionContextHolder.context = null
    }

    @Test
    fun startsTheContainerTheTopicAndTheChannel() {
        assertTrue(app is MainApplication)
        val root = InjectionContextHolder.get().container.rootScope()
        assertNotNull(root.get<AppConfigViewModel>().movieRepository.remoteDataSource.movieApi)
        assertNotNull(root.get<LibraryRepository>())
        assertTrue("all" in FirebaseMessaging.getInstance().topics)
        assertNotNull(app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel("WiWi Channel F"))
        // With no stored dark theme flag, the default night mode is off.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun aStoredDarkThemeStartsInNightMode() {
        app.getSharedPreferences("wiwi_pref", Context.MODE_PRIVATE).edit().putBoolean("enable_dark_theme_key", true).apply()
        // Cleared before onCreate runs again, so the start path rebuilds the holder with the dark
        // theme flag stored above.
        InjectionContextHolder.context = null
        (app as MainApplication).onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }
}
