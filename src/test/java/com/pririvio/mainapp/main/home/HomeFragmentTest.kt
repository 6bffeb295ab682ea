/*
 * Checks the home screen against the stub server: its seven movie rows, the event row, the banner
 * slider and refresh, a row's paging error, and the rate-the-app dialog. rows(h) lists the row
 * adapters in the same order as served, so one equality checks every row's ids. dialogTitle reads
 * the latest dialog only while it is showing and returns null otherwise.
 */
package com.pririvio.mainapp.main.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.pririvio.AppTestKit
import com.pririvio.R
import com.pririvio.mainapp.main.detail.DetailFragment
import com.pririvio.mainapp.main.favorites.FavoritesFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import unnamed.MovieAdapter2
import unnamed.ViewIds

/** J05 home rows, J41 rate the app: MainActivity and HomeFragment against the stub server. */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    @get:Rule
    val app = AppTestKit()

    private fun <T : View> HomeFragment.v(id: Int): T = requireView().findViewById<T>(id)!!

    private fun home() = app.fragment<HomeFragment>(HomeFragment.TAG)!!

    /**
     * The adapter must be set; the movies' ids are compared, not their names.
     */
    private fun ids(adapter: MovieAdapter2?) = adapter!!.movieList.map { it.id }

    private fun rows(h: HomeFragment) = listOf(
        h.recentReleaseAdapter, h.popularAdapter, h.topRateAdapter, h.dubAdapter,
        h.ongoingAdapter, h.recentAddedAdapter, h.chineseAdapter
    )

    // The catalog's titles of each home type, in the rows' order.
    private val served = listOf(listOf(1, 3, 6), listOf(1, 2, 6), listOf(1, 3), listOf(2, 5), listOf(1, 4), listOf(2, 3, 6), listOf(4, 5))

    private fun dialogTitle() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.title)?.text?.toString()

    @Test
    fun rowsBannersAndEventShowTheServersMoviesAndRefreshReplacesThem() {
        app.launchHome()
        val h = home()
        // Every row and the event row must hold at least two movies, the smallest count in served.
        app.idleUntil("all rows") { rows(h).all { it!!.itemCount >= 2 } && h.movieEventAdapter!!.itemCount >= 2 }
        assertEquals(served, rows(h).map(::ids))
        assertEquals(listOf(2, 6), ids(h.movieEventAdapter))
        assertEquals(View.VISIBLE, h.v<View>(ViewIds.movie_event_content).visibility)
        assertEquals("Summer picks", h.v<TextView>(ViewIds.movie_event_title).text.toString())
        // Nothing watched yet: the history row and its header are hidden.
        assertEquals(View.GONE, h.v<View>(ViewIds.watch_history).visibility)

        val slider = h.v<ViewPager>(ViewIds.banner_slider)
        // There are two banners: after 3,000 ms the slider moves to page 1, and after another
        // 3,000 ms it wraps back to 0.
        assertEquals(2, slider.adapter!!.count)
        app.idleFor(3000)
        assertEquals(1, slider.currentItem)
        app.idleFor(3000)
        assertEquals(0, slider.currentItem)

        // The ids must be the same after refreshHome, which shows the rows were replaced;
        // appending would give 1, 3, 6, 1, 3, 6 in the first row.
        h.refreshHome()
        app.idleUntil("refresh") { !h.v<SwipeRefreshLayout>(ViewIds.refresh_data).isRefreshing && rows(h).all { it!!.itemCount >= 2 } }
        // The extra 500 ms lets any late page arrive before the comparison.
        app.idleFor(500)
        assertEquals(served, rows(h).map(::ids))

        // Tapping the first recent-release row opens movie 1, the first id served for that row.
        h.v<RecyclerView>(ViewIds.rcv_recent_release).getChildAt(0).performClick()
        app.idleUntil("detail") { app.shown() is DetailFragment }
        assertEquals(DetailFragment.createTag(1), app.shown()!!.tag)
    }

    @Test
    fun aRowsServerErrorReachesItsErrorObserver() {
        app.launchHome()
        val h = home()
        app.idleUntil("top rate row") { h.topRateAdapter!!.itemCount >= 2 }
        // From here on the stub server answers every request as under maintenance.
        app.server.maintenance = true
        // What the row's scroll listener does at its end.
        h.topRateAdapter!!.isLoading = true
        // Loading page 2 fails. The error must show the maintenance dialog, clear isLoading and
        // stop the refresh spinner.
        h.topRateAdapter!!.listener!!.loadNextPage(2)
        app.idleUntil("error dialog") { dialogTitle() == app.activity.getString(R.string.maintenance_title) }
        assertFalse(h.topRateAdapter!!.isLoading)
        assertFalse(h.v<SwipeRefreshLayout>(ViewIds.refresh_data).isRefreshing)
    }

    @Test
    fun rateDialogShowsOnlyWhenTheFlagsAllow() {
        val activity = app.launchHome()
        val prefs = activity.viewModel.appPreferences.sharedPreferences
        // Going to favourites and back makes home run its on-show checks again, including the rate
        // prompt.
        fun showHomeAgain() {
            activity.showFragment(FavoritesFragment.TAG)
            app.idleFor(200)
            activity.showFragment(HomeFragment.TAG)
            app.idleFor(500)
        }
        val before = ShadowDialog.getLatestDialog()

        // Asked for, but the app was first launched less than two days ago.
        prefs.edit().putBoolean("should_show_rate_app", true).apply()
        showHomeAgain()
        assertSame(before, ShadowDialog.getLatestDialog())
        // The request flag is cleared even though the dialog was held back.
        assertFalse(prefs.getBoolean("should_show_rate_app", true))

        prefs.edit().putBoolean("should_show_rate_app", true)
            .putLong("first_time_launch_app", System.currentTimeMillis() - 3 * 24 * 3600 * 1000L).apply()
        showHomeAgain()
        assertEquals(activity.getString(R.string.rate_title), dialogTitle())
        assertTrue(prefs.getBoolean("is_showed_rate_app", false))

        // Shown once: asking again shows nothing new.
        val shown = ShadowDialog.getLatestDialog()
        shown.dismiss()
        prefs.edit().putBoolean("should_show_rate_app", true).apply()
        showHomeAgain()
        // Once is_showed_rate_app is set, the request flag alone shows no new dialog, so the
        // latest dialog is still the dismissed one.
        assertSame(shown, ShadowDialog.getLatestDialog())
        assertNotSame(before, shown)
    }
}
