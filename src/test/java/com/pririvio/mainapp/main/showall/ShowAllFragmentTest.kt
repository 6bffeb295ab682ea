/*
 * Tests ShowAllFragment as opened from the home screen's show-all buttons. openShowAll taps a
 * button on HomeFragment and waits until ShowAllFragment is the fragment shown. The first test
 * loads the popular list page by page from the test server and opens a detail screen from the
 * grid. The second writes two watch-history rows into the local database and checks them on the
 * home screen and in show all.
 */
package com.pririvio.mainapp.main.showall

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pririvio.AppTestKit
import com.pririvio.R
import com.pririvio.mainapp.main.detail.DetailFragment
import com.pririvio.mainapp.main.home.HomeFragment
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.MovieHistory
import unnamed.SaveMovieHistoryOnSubscribe
import unnamed.ViewIds

/** J06: "show all" from the home screen, page by page from the server, and the local watch history. */
@RunWith(RobolectricTestRunner::class)
class ShowAllFragmentTest {
    @get:Rule
    val app = AppTestKit()

    /**
     * Finds a child view by id and fails at once if it is missing.
     */
    private fun <T : View> View.v(id: Int): T = findViewById<T>(id)!!

    private fun openShowAll(button: Int): ShowAllFragment {
        app.fragment<HomeFragment>(HomeFragment.TAG)!!.requireView().v<View>(button).performClick()
        app.idleUntil("show all") { app.shown() is ShowAllFragment }
        return app.shown() as ShowAllFragment
    }

    @Test
    fun showAllListsAHomeTypePageByPageAndOpensTheDetail() {
        app.launchHome()
        val fragment = openShowAll(ViewIds.btn_show_all_popular)
        val adapter = fragment.adapter!!
        app.idleUntil("page 1") { adapter.itemCount > 0 }
        assertEquals(app.activity.getString(R.string.popular), fragment.requireView().v<TextView>(ViewIds.header_title).text.toString())
        // Page 1 holds movies 1, 2 and 6, in the server's order.
        assertEquals(listOf(1, 2, 6), adapter.movieList.map { it.id })

        // The grid's end asks for page 2; the server has no more, so paging stops there.
        adapter.isLoading = true
        adapter.listener!!.loadNextPage(adapter.currentPage + 1)
        app.idleUntil("page 2") { adapter.endReached }
        // Page 2 brings nothing new, so the count stays at 3 and endReached is set.
        assertEquals(3, adapter.itemCount)

        // The idle lets the grid lay out its children before one is tapped; child 1 is movie 2.
        app.idleFor(200)
        fragment.requireView().v<RecyclerView>(ViewIds.rcv_movie).getChildAt(1).performClick()
        app.idleUntil("detail") { app.shown() is DetailFragment }
        assertEquals(DetailFragment.createTag(2), app.shown()!!.tag)
    }

    @Test
    fun watchHistoryShowsOnHomeAndInShowAllNewestFirst() {
        app.launchHome()
        val home = app.fragment<HomeFragment>(HomeFragment.TAG)!!
        val now = System.currentTimeMillis()
        for ((id, name) in listOf(3 to "Iron Garden", 5 to "Paper Lanterns")) {
            // Each row gets the time now + id, so Paper Lanterns (id 5) is two milliseconds newer
            // than Iron Garden (id 3) and must be listed first.
            val watched = MovieHistory(id, name, "sub", "series", null, 2020, "Ep 1", 8f, now + id, 0L)
            // blockingFirst waits for the write on the io thread, so both rows exist before the
            // home screen refreshes.
            Observable.create(SaveMovieHistoryOnSubscribe(home.homeViewModel.db, watched)).subscribeOn(Schedulers.io()).blockingFirst()
        }
        // refreshHome reloads the home screen, so its history row picks up the new entries.
        home.refreshHome()
        app.idleUntil("history row") { home.watchHistoryAdapter!!.itemCount == 2 }
        assertEquals(View.VISIBLE, home.requireView().v<View>(ViewIds.watch_history).visibility)

        val fragment = openShowAll(ViewIds.btn_show_all_history)
        app.idleUntil("history") { fragment.adapter!!.itemCount == 2 }
        assertEquals(listOf("Paper Lanterns", "Iron Garden"), fragment.adapter!!.movieList.map { it.name })
        assertEquals(app.activity.getString(R.string.watch_history), fragment.requireView().v<TextView>(ViewIds.header_title).text.toString())
        assertTrue(fragment.adapter!!.movieList.all { it.latestEpisode == "Ep 1" })
    }
}
