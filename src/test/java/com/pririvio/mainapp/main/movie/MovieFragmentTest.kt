/*
 * Checks the movies tab of the home activity against the local test server that AppTestKit
 * provides. Tapping the tab shows MovieFragment. The first test waits for the list to fill, checks
 * its order and opens a detail screen from a row. The second switches the server into maintenance
 * and expects the error dialog, with the refresh spinner stopped.
 */
package com.pririvio.mainapp.main.movie

import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pririvio.AppTestKit
import com.pririvio.R
import com.pririvio.mainapp.main.detail.DetailFragment
import com.pririvio.mainapp.main.find
import com.pririvio.mainapp.main.screen
import com.pririvio.mainapp.main.titles
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MovieFragmentTest {
    @get:Rule val app = AppTestKit()

    @Test
    fun moviesTabListsTheMoviesMostViewedFirstAndATapOpensTheDetail() {
        app.launchHome()
        app.activity.findViewById<View>(R.id.movies)!!.performClick()
        val list = app.screen(MovieFragment.TAG).find<View>(R.id.rcv_movies)
        // The list fills after an asynchronous load, so the test idles until titles appear instead
        // of asserting at once.
        app.idleUntil("movies") { app.titles(list).isNotEmpty() }
        assertEquals(listOf("Iron Garden", "Paper Lanterns"), app.titles(list))

        // Tapping the first row, Iron Garden, must bring up the detail screen tagged with movie id
        // 3.
        app.views(list).first { it.id == R.id.root }.performClick()
        app.screen(DetailFragment.createTag(3))
    }

    @Test
    fun aServerErrorStopsTheRefreshAndShowsTheErrorDialog() {
        app.launchHome()
        // This is set before the tab is tapped, so the very first load of the list gets the
        // maintenance answer.
        app.server.maintenance = true
        app.activity.findViewById<View>(R.id.movies)!!.performClick()
        val refresh = app.screen(MovieFragment.TAG).find<SwipeRefreshLayout>(R.id.refresh_data)
        val title = app.activity.getString(R.string.maintenance_title)
        app.idleUntil("error dialog") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.title)?.text?.toString() == title }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // After the failure the refresh indicator must be off, not left spinning.
        assertFalse(refresh.isRefreshing)
    }
}
