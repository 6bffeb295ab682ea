/*
 * Checks how MainActivity.handleIntent turns a VIEW link, a tapped notification and a push extra
 * into an open DetailFragment. The fragment is found under the tag that DetailFragment.createTag
 * gives for the movie id. A repeated tap for the detail already shown must not start loading
 * again.
 */
package com.pririvio.mainapp.main

import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import com.pririvio.AppTestKit
import com.pririvio.mainapp.main.detail.DetailFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.NotificationHelper

@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    @get:Rule
    val kit = AppTestKit()

    private fun awaitDetail(movieId: Int) =
        kit.idleUntil("the detail of $movieId") { kit.fragment<DetailFragment>(DetailFragment.createTag(movieId))?.isVisible == true }

    @Test
    fun aViewLinkOpensTheDetailOfItsLastPathSegment() {
        kit.launchHome()

        // The movie id comes from the link's last path segment, 2 here.
        kit.activity.handleIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://tv-app.example/movie/2")))

        awaitDetail(2)
    }

    @Test
    fun notificationAndPushIdsOpenTheirDetailButNotTheOneOpen() {
        kit.launchHome()
        NotificationHelper(kit.activity).showNotification("New episode", "Episode 2", 3, null)
        // Takes the saved Intent out of the single posted notification's content PendingIntent, so
        // the test can replay the tap.
        val tap = shadowOf(shadowOf(kit.activity.getSystemService(NotificationManager::class.java)).allNotifications.single().contentIntent).savedIntent

        kit.activity.handleIntent(tap)
        awaitDetail(3)
        kit.idleUntil("the detail loaded") { kit.activity.viewModel.loadingLiveData.value == false }
        // Replaying the tap for the open detail leaves loading false, so no reload starts.
        kit.activity.handleIntent(tap)
        assertEquals(false, kit.activity.viewModel.loadingLiveData.value)

        // The push id is a string extra, "4" here, and it opens movie 4.
        kit.activity.handleIntent(Intent().putExtra("push_movie_id", "4"))
        awaitDetail(4)
    }
}
