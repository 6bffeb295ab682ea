/*
 * Tests how the messaging service handles pushes for comments and likes. A push for the movie
 * stored in shared preferences as the open detail goes out as a local broadcast carrying
 * parcelable data, and no notification is posted. A comment push for any other movie posts a
 * notification that opens that movie.
 */
package com.pririvio.mainapp.service

import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.RemoteMessage
import com.pririvio.AppTestKit
import com.pririvio.base.api.model.CommentData
import com.pririvio.base.api.model.LikeCommentPushData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AniMessagingServiceTest {
    @get:Rule
    val kit = AppTestKit()

    private val context: Context get() = RuntimeEnvironment.getApplication()
    /**
     * The service is created lazily, only when a test first uses it, so it is built after any
     * preferences that test has set.
     */
    private val service by lazy { Robolectric.buildService(AniMessagingService::class.java).create().get() }
    private fun notifications() = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications

    /**
     * Builds a comment push that carries every field as a string in the data map and the comment
     * text in the notification body.
     */
    private fun comment(movieId: String) = RemoteMessage(
        mapOf("push_type" to "comment_type", "push_movie_id" to movieId, "data_comment_id" to "3",
            "data_comment_username" to "Ann", "data_comment_user_ava" to "a.png",
            "data_comment_created_at" to "today", "data_comment_total_like" to "2"),
        RemoteMessage.Notification("Ann commented", "Nice one", null)
    )

    @Test
    fun pushesForTheOpenDetailGoOutAsItsBroadcasts() {
        // Marks movie 7 as the open detail, so pushes for movie 7 take the broadcast path.
        context.getSharedPreferences("wiwi_pref", Context.MODE_PRIVATE).edit().putInt("current_detail_open_key", 7).apply()
        val received = ArrayList<Intent>()
        val filter = IntentFilter("receiver.new.comment.action").apply { addAction("receiver.like.comment.data.action") }
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) { received += intent }
        }, filter)

        service.onMessageReceived(comment("7"))
        service.onMessageReceived(RemoteMessage(mapOf("push_type" to "like_comment_type", "push_movie_id" to "7",
            "data_comment_id" to "3", "data_comment_total_like" to "5"), null))
        kit.idleFor(100)

        // The comment text comes from the notification body and the numbers are parsed from
        // strings; the broadcasts must arrive in the same order as the pushes.
        assertEquals(CommentData(3, "Ann", "a.png", "Nice one", "today", 2, 0, false, false),
            received[0].getParcelableExtra<CommentData>("push_comment_data"))
        assertEquals(LikeCommentPushData(3, 5), received[1].getParcelableExtra<LikeCommentPushData>("push_like_comment"))
        // Neither push for the open movie posts a notification.
        assertTrue(notifications().isEmpty())
    }

    @Test
    fun aCommentForAnotherMoviePostsANotificationThatOpensIt() {
        // No open detail is stored in this test, so the comment for movie 7 becomes a
        // notification.
        service.onMessageReceived(comment("7"))

        val notification = notifications().single()
        assertEquals("WiWi Channel C", notification.channelId)
        assertEquals("Ann commented", notification.extras.getString(Notification.EXTRA_TITLE))
        // The content intent carries movie id 7 under "notification_movie_id", the same extra
        // MainActivity is launched with in the splash test.
        assertEquals(7, shadowOf(notification.contentIntent).savedIntent.getIntExtra("notification_movie_id", -1))
    }
}
