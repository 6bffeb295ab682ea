/*
 * Checks the favourites screen against the favourites stored on the device. The test writes and
 * removes rows through the repository the home screen uses. It then switches screens or calls
 * refreshFavorites so the list reloads. Finally it checks the adapter's count, order and
 * hideSubType, and the detail screen a tap opens.
 */
package com.pririvio.mainapp.main.favorites

import androidx.recyclerview.widget.RecyclerView
import com.pririvio.AppTestKit
import com.pririvio.mainapp.main.detail.DetailFragment
import com.pririvio.mainapp.main.home.HomeFragment
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AddFavoriteOnSubscribe
import unnamed.FavoriteMovie
import unnamed.RemoveFavoriteOnSubscribe
import unnamed.ViewIds

/** J11: the favourites stored on this device, loaded on create and on every show, refreshed, opened. */
@RunWith(RobolectricTestRunner::class)
class FavoritesFragmentTest {
    @get:Rule
    val app = AppTestKit()

    @Test
    fun favouritesListWhatIsStoredAndDropWhatIsRemoved() {
        val activity = app.launchHome()
        val repository = app.fragment<HomeFragment>(HomeFragment.TAG)!!.homeViewModel.db
        activity.showFragment(FavoritesFragment.TAG)
        app.idleUntil("favourites") { app.shown() is FavoritesFragment }
        val fragment = app.shown() as FavoritesFragment
        app.idleFor(500)
        // Nothing is stored yet, so the list loads empty.
        assertEquals(0, fragment.adapter.itemCount)

        val stored = listOf(FavoriteMovie(1, "Sky Blade", "sub", "series", null, 2019, 8.6f), FavoriteMovie(5, "Paper Lanterns", "dub", "movie", null, 2021, 7.2f))
        // Each favourite is written on an IO thread and blockingFirst waits for it, so both are
        // stored before the screen is shown again.
        stored.forEach { Observable.create(AddFavoriteOnSubscribe(repository, it)).subscribeOn(Schedulers.io()).blockingFirst() }
        activity.showFragment(HomeFragment.TAG)
        app.idleFor(200)
        // Leaving and coming back makes the screen load again and pick up both rows, in the order
        // they were stored.
        activity.showFragment(FavoritesFragment.TAG)
        app.idleUntil("two favourites") { fragment.adapter.itemCount == 2 }
        assertEquals(listOf("Sky Blade", "Paper Lanterns"), fragment.adapter.movies.map { it.name })
        // In review, the grid drops its sub/dub labels as the other lists do; a detail opening from a push does not.
        activity.viewModel.setLoading(true)
        assertEquals(false, fragment.adapter.hideSubType)
        activity.viewModel.inReviewLiveData.value = true
        assertEquals(true, fragment.adapter.hideSubType)

        Observable.create(RemoveFavoriteOnSubscribe(repository, stored[0])).subscribeOn(Schedulers.io()).blockingFirst()
        // Called directly on the fragment, so the list reloads without a screen switch.
        FavoritesFragment.refreshFavorites(fragment)
        app.idleUntil("one favourite") { fragment.adapter.itemCount == 1 }
        assertEquals(listOf(5), fragment.adapter.movies.map { it.id })

        app.idleFor(200)
        // The remaining favourite is the first row, so the tap opens movie 5's detail, which is
        // checked by its tag.
        fragment.requireView().findViewById<RecyclerView>(ViewIds.rcv_movies)!!.getChildAt(0).performClick()
        app.idleUntil("detail") { app.shown() is DetailFragment }
        assertEquals(DetailFragment.createTag(5), app.shown()!!.tag)
    }
}
