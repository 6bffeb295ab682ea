/*
 * Handles incoming Firebase push messages by branching on the "push_type" data key. For comment
 * and like-comment pushes it compares the pushed movie id with the int stored under
 * "current_detail_open_key" in the "wiwi_pref" preferences. On a match it packs the pushed fields
 * into a CommentData or LikeCommentPushData and sends it as a local broadcast; otherwise only
 * comment pushes become a system notification. Any other push type shows a notification when both
 * title and body are non-blank.
 */
package com.pririvio.mainapp.service

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.pririvio.base.api.model.CommentData
import com.pririvio.base.api.model.LikeCommentPushData

import unnamed.NotificationHelper

class AniMessagingService : FirebaseMessagingService() {

	override fun onMessageReceived(message: RemoteMessage) {
		val title = message.notification?.title
		val body = message.notification?.body
		val imageUrl = message.notification?.imageUrl?.toString()
		// A missing or non-numeric movie id becomes -1, and the preference lookup below defaults
		// to -10. So with no push id and nothing stored, -1 never equals -10 and the notification
		// path is taken.
		val movieId = message.data["push_movie_id"]?.let {
			try {
				it.toInt()
			} catch (e: Exception) {
				e.printStackTrace()
				-1
			}
		} ?: -1
		val sharedPreference = applicationContext.getSharedPreferences("wiwi_pref", Context.MODE_PRIVATE)

		when(message.data["push_type"]) {
			"comment_type" -> {
				// Only when the stored id equals movieId is the comment delivered in-app rather
				// than shown as a notification.
				if(sharedPreference.getInt("current_detail_open_key", -10) == movieId) {
					val commentData = CommentData(
						id = message.data["data_comment_id"]?.let {
							try {
								it.toLong()
							} catch (e: Exception) {
								e.printStackTrace()
								-1L
							}
						} ?: -1L,
						username = message.data["data_comment_username"] ?: "Anonymous User",
						avatarUrl = message.data["data_comment_user_ava"] ?: "",
						comment = if(body.isNullOrEmpty()) {
							// An empty body falls back to the data field; if that is also absent,
							// the null or empty body itself is passed on.
							message.data["data_comment_user_comment"] ?: body
						} else {
							body
						},
						createdAt = message.data["data_comment_created_at"] ?: "",
						totalLike = message.data["data_comment_total_like"]?.let {
							try {
								it.toInt()
							} catch (e: Exception) {
								e.printStackTrace()
								0
							}
						} ?: 0,
						0,
						false,
						false
					)

					val intent = Intent("receiver.new.comment.action").apply {
						putExtra("push_comment_data", commentData)
					}

					// The broadcast stays inside this process, so only receivers registered
					// locally for this action get the comment.
					LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
				} else {
					if(!title.isNullOrBlank() && !body.isNullOrBlank()) {
						val notificationHelper = NotificationHelper(applicationContext)
						notificationHelper.showNotification(
								title = title,
								body = body,
								movieId = movieId,
								image = imageUrl,
								notificationChannel = "WiWi Channel C",
								notificationId = -1
						)
					}
				}
			}
			"like_comment_type" -> {
				// A like push for a movie other than the stored one is dropped; no notification is
				// shown for it.
				if(sharedPreference.getInt("current_detail_open_key", -10) == movieId) {
					val likeCommentPushData = LikeCommentPushData(
						id = message.data["data_comment_id"]?.let {
							try {
								it.toLong()
							} catch (e: Exception) {
								e.printStackTrace()
								-1L
							}
						} ?: -1L,
						totalLike = message.data["data_comment_total_like"]?.let {
							try {
								it.toInt()
							} catch (e: Exception) {
								e.printStackTrace()
								0
							}
						} ?: 0
					)

					val intent = Intent("receiver.like.comment.data.action").apply {
						putExtra("push_like_comment", likeCommentPushData)
					}

					LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
				}
			}
			else -> {
				// Unknown or missing push types rely on NotificationHelper's own defaults for the
				// channel and the id.
				if(!title.isNullOrBlank() && !body.isNullOrBlank()) {
					val notificationHelper = NotificationHelper(applicationContext)
					notificationHelper.showNotification(
							title,
							body,
							movieId,
							imageUrl
					)
				}
			}
		}
	}
}
