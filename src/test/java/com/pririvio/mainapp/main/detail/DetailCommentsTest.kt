/*
 * Tests the comments section of the detail screen against the stub server. It covers paging with
 * load more and refresh, pushes delivered through AniMessagingService, posting after setting a
 * name, following the movie, and liking and reporting. Server state is read back through a fresh
 * NetStack api. Comments are posted under the user id the app stored, so the server and the screen
 * agree on the author.
 */
package com.pririvio.mainapp.main.detail

import android.widget.EditText
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.pririvio.AppTestKit
import com.pririvio.base.api.model.CommentRequest
import com.pririvio.base.datahandling.retrofitResponseToResult
import com.pririvio.mainapp.service.AniMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import unnamed.AppPreferences
import unnamed.NetStack
import unnamed.ViewIds
import unnamed.await

@RunWith(RobolectricTestRunner::class)
class DetailCommentsTest {
    @get:Rule
    val app = AppTestKit()

    /**
     * A getter, so each use builds a new NetStack.
     */
    private val api get() = NetStack().api
    private fun userId() = AppPreferences(app.activity).getUserId()
    /**
     * Reads the movie's comments straight from the server, to compare with what the screen sent.
     */
    private fun serverComments(movieId: Int) = api.fetchMovieComment(movieId, 0, 1, 50).retrofitResponseToResult().await().first!!.comments!!

    @Test
    fun commentsLoadPageByPageRefreshLoadMoreAgainAndTakePushes() {
        val detail = app.openDetail(1) {
            // 21 comments are posted before the detail opens, so the first page of 20 leaves more
            // to load.
            repeat(21) { api.postComment(1, CommentRequest(userId(), "Bot", null, "note $it")).retrofitResponseToResult().await() }
        }
        val view = detail.requireView()
        assertEquals(20, detail.commentAdapter.itemCount)
        app.click(view, ViewIds.btn_load_more_comment)
        // The count rises from 20 to 23 once the next page is appended.
        app.idleUntil("the second page") { detail.commentAdapter.itemCount == 23 }
        api.postComment(1, CommentRequest(userId(), "Bot", null, "fresh")).retrofitResponseToResult().await()
        app.click(view, ViewIds.btn_refresh_comment)
        app.idleUntil("the refresh") { detail.commentAdapter.comments.any { it.comment == "fresh" } }
        // The refresh replaced the list and its ids, so more comments brings the older ones again.
        app.click(view, ViewIds.btn_load_more_comment)
        // The refresh reset the list, and loading more appends the older comments again, giving
        // 24, one more than before because of "fresh".
        app.idleUntil("the older comments") { detail.commentAdapter.itemCount == 24 }
        // A push about this movie reaches the open screen through AniMessagingService's broadcast.
        val service = Robolectric.setupService(AniMessagingService::class.java)
        // A comment push for movie 1 adds comment 500, and the like push for the same id then sets
        // its like count to 7.
        service.onMessageReceived(RemoteMessage(mapOf("push_type" to "comment_type", "push_movie_id" to "1",
            "data_comment_id" to "500", "data_comment_username" to "Kai", "data_comment_user_comment" to "pushed hello"), null))
        service.onMessageReceived(RemoteMessage(mapOf("push_type" to "like_comment_type", "push_movie_id" to "1",
            "data_comment_id" to "500", "data_comment_total_like" to "7"), null))
        app.idleFor(100)
        assertEquals(7, detail.commentAdapter.comments.single { it.comment == "pushed hello" }.totalLike)
        assertTrue("pushed hello " in app.texts(view))
    }

    @Test
    fun postAsksForANameFirstThenPostsAndFollows() {
        val detail = app.openDetail(4)
        val view = detail.requireView()
        // Waits for user info so the send can see that the user has no name yet.
        app.idleUntil("the user") { detail.appConfigViewModel.userInfoLiveData.value != null }
        view.findViewById<EditText>(ViewIds.edt_comment)!!.setText("Lovely art")
        app.click(view, ViewIds.btn_send_comment)
        // The first send opens the name dialog, and the name is set there before any comment goes
        // out.
        dialogView().findViewById<EditText>(ViewIds.edt_user_name)!!.setText("Mika")
        app.click(dialogView(), ViewIds.btn_set)
        app.idleUntil("the name") { ShadowToast.getTextOfLatestToast() == "Your name is set" }
        // An empty comment is not sent.
        view.findViewById<EditText>(ViewIds.edt_comment)!!.setText("  ")
        // Whitespace-only text is not sent, so only the next send reaches the server and exactly
        // one comment by Mika is expected.
        app.click(view, ViewIds.btn_send_comment)
        view.findViewById<EditText>(ViewIds.edt_comment)!!.setText("Lovely art")
        app.click(view, ViewIds.btn_send_comment)
        app.idleUntil("the comment") { detail.commentAdapter.comments.any { it.comment == "Lovely art" } }
        assertEquals(listOf("Mika" to "Lovely art"), serverComments(4).filter { it.username == "Mika" }.map { it.username to it.comment })
        // Posting also follows the movie: a followed row appears in the follow table and the
        // movie-follow-4 topic is subscribed.
        app.idleUntil("the follow") { io { library().followDao.findFollowById(4) }?.isFollowed == true }
        assertTrue("movie-follow-4" in FirebaseMessaging.getInstance().topics)
    }

    @Test
    fun likeAndReportACommentReachTheServer() {
        val detail = app.openDetail(1)
        val view = detail.requireView()
        val row = rows(view, ViewIds.rcv_comments).first()
        val id = detail.commentAdapter.comments.first().id
        // Likes the first row's comment and waits until the server marks it liked.
        app.click(row, ViewIds.btn_like)
        app.idleUntil("the like") { serverComments(1).single { it.id == id }.isLike == true }
        app.click(row, ViewIds.rl_report_comment)
        app.click(dialogView(), ViewIds.btn_ok)
        // The row shows Reported as soon as OK is pressed, while the server's flag is polled
        // afterwards.
        assertEquals("Reported", text(rows(view, ViewIds.rcv_comments).first(), ViewIds.report_comment_status))
        app.idleUntil("the report") { serverComments(1).single { it.id == id }.isReport == true }
    }
}
