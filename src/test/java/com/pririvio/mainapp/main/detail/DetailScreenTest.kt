/*
 * Checks the detail screen's other controls against the stub server's movies: what it shows on
 * open, back navigation, category tags, favourites with their messaging topics, sharing, rating,
 * reports and unfollowing. Each test starts with openDetail, which waits until the title, episodes
 * and comments have loaded. It then clicks views and uses idleUntil to wait until the view model,
 * the library's DAOs, the server or the messaging topics show the effect.
 */
package com.pririvio.mainapp.main.detail

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.pririvio.R
import androidx.appcompat.widget.AppCompatRatingBar
import com.google.firebase.messaging.FirebaseMessaging
import com.pririvio.AppTestKit
import com.pririvio.base.datahandling.retrofitResponseToResult
import com.pririvio.mainapp.main.home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.FollowData
import unnamed.NetStack
import unnamed.ViewIds
import unnamed.await

@RunWith(RobolectricTestRunner::class)
class DetailScreenTest {
    @get:Rule
    val app = AppTestKit()

    @Test
    fun opensTheMovieWithItsEpisodesSuggestionsAndComments() {
        val view = app.openDetail(1).requireView()
        val texts = app.texts(view)
        assertEquals("Sky Blade", text(view, ViewIds.tv_movie_name))
        // The page of episodes arrives with page 1 and the page size as asked: all three episodes.
        assertTrue(texts.containsAll(listOf("1-3", "Ep 1", "Ep 2", "Ep 3", "You may also like", "Iron Garden", "Great first episode! #SkyBlade ")))
    }

    @Test
    fun theInfoPanelsBackArrowGoesBack() {
        val view = app.openDetail(1).requireView()
        // The back arrow is looked up inside the view_info panel, so the arrow pressed is that
        // panel's own.
        view.findViewById<View>(ViewIds.view_info)!!.findViewById<View>(ViewIds.btn_back)!!.performClick()
        app.idleUntil("back home") { app.shown() is HomeFragment }
    }

    @Test
    fun aCategoryTagListsItsMovies() {
        val view = app.openDetail(1).requireView()
        // The tag is found by its text among all views under ll_tags, so the Fantasy tag must be a
        // TextView there.
        val tag = app.views(view.findViewById(R.id.ll_tags)!!).first { it is TextView && it.text == "Fantasy" }
        tag.performClick()
        app.idleUntil("the tag's movies") { text(view, ViewIds.tv_suggest) == "Movies with this tag" }
        // The section title switches to the tag's list, and Sky Blade, which carries Fantasy, must
        // be among the results.
        assertTrue(rows(view, ViewIds.rcv_movies_suggest).map { text(it, ViewIds.anime_name) }.contains("Sky Blade"))
    }

    @Test
    fun favouriteIsStoredWithItsTopicsAndRemoved() {
        val detail = app.openDetail(1)
        // The topic set is read once, before any click; the later asserts see its contents after
        // each change.
        val topics = FirebaseMessaging.getInstance().topics
        app.click(detail.requireView(), ViewIds.btn_favorite)
        app.idleUntil("the favourite") { detail.viewModel.favoriteLiveData.value == true }
        assertEquals("Sky Blade", io { detail.viewModel.db.userFavoriteDao.findById(1) }!!.movieName)
        // Favouriting adds one topic for the movie and one for each of Sky Blade's categories,
        // Action and Fantasy.
        assertTrue(topics.containsAll(listOf("movie-1", "category-Action", "category-Fantasy")))
        app.click(detail.requireView(), ViewIds.btn_favorite)
        app.idleUntil("the favourite removed") { detail.viewModel.favoriteLiveData.value == false }
        assertNull(io { detail.viewModel.db.userFavoriteDao.findById(1) })
        assertFalse("movie-1" in topics)
    }

    @Test
    fun sharesTheMovieLink() {
        val detail = app.openDetail(3)
        app.click(detail.requireView(), ViewIds.btn_share)
        val chooser = shadowOf(app.activity).nextStartedActivity
        // The started activity is the chooser, and the share text travels in the intent it wraps.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Watch it with me: http://127.0.0.1:18080/movie/3", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun rateSendsTheStarsTimesTwo() {
        val detail = app.openDetail(3)
        app.click(detail.requireView(), ViewIds.btn_rate)
        // No stars: nothing is sent and no thanks shown.
        app.click(dialogView(), ViewIds.btn_submit)
        assertNull(ShadowToast.getTextOfLatestToast())
        app.click(detail.requireView(), ViewIds.btn_rate)
        // 2.5 stars must reach the server as a rate of 5, which the wait below polls for.
        dialogView().findViewById<AppCompatRatingBar>(ViewIds.rating_bar)!!.rating = 2.5f
        app.click(dialogView(), ViewIds.btn_submit)
        assertEquals("Thanks for rating Iron Garden!", ShadowToast.getTextOfLatestToast())
        val api = NetStack().api
        app.idleUntil("the vote") { api.fetchMovieDetail(3).retrofitResponseToResult().await().first!!.rate == 5f }
    }

    @Test
    fun reportReachesTheServerOnlyWhenFilledIn() {
        val detail = app.openDetail(1)
        app.click(detail.requireView(), ViewIds.btn_report)
        // With an empty server name this submit must send nothing; single() below confirms that
        // only the second submit sent a report.
        dialogView().findViewById<EditText>(ViewIds.edt_server_name)!!.setText("")
        app.click(dialogView(), ViewIds.btn_submit)
        app.click(detail.requireView(), ViewIds.btn_report)
        dialogView().findViewById<EditText>(ViewIds.edt_episode_name)!!.setText("Episode 2")
        dialogView().findViewById<EditText>(ViewIds.edt_server_name)!!.setText("no sound")
        app.click(dialogView(), ViewIds.btn_submit)
        app.idleUntil("the report") { app.server.movieReports().isNotEmpty() }
        val report = app.server.movieReports().single()
        assertEquals("Episode 2", report["episode_name"])
        assertTrue((report["server_name"] as String).endsWith("UserReport cause: no sound"))
    }

    @Test
    fun unfollowFromTheSpinnerIsStoredAndLeavesTheTopic() {
        // The follow record is stored after home launches but before the detail screen opens, so
        // the screen first loads the movie as followed.
        val detail = app.openDetail(2) { io { library().followDao.insertFollow(FollowData(2, true)) } }
        FirebaseMessaging.getInstance().subscribeToTopic("movie-follow-2")
        app.idleUntil("the follow record") { detail.viewModel.followData != null }
        // Entry 1 of the spinner is the unfollow choice. Selecting it must update the stored
        // follow row and leave the topic.
        detail.requireView().findViewById<Spinner>(ViewIds.follow_spinner)!!.setSelection(1)
        app.idleUntil("the unfollow") { io { library().followDao.findFollowById(2) }?.isFollowed == false }
        assertFalse("movie-follow-2" in FirebaseMessaging.getInstance().topics)
    }
}
