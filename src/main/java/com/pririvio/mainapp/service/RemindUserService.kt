/*
 * Posts one fixed reminder notification, built from string resources, each time the worker runs,
 * then reports success. On API 26 and above it first registers the high-importance channel "WiWi
 * Channel W", which the builder below posts to. Tapping the notification opens MainActivity. Each
 * post uses the shared NotificationHelper.notificationId counter and then advances it.
 */
package com.pririvio.mainapp.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.pririvio.R
import com.pririvio.mainapp.main.MainActivity

import unnamed.NotificationHelper

class RemindUserService(val appContext: Context, params: WorkerParameters) : Worker(appContext,
		params
) {

	override fun doWork(): Result {
		val title = appContext.getString(R.string.remind_title)
		val body = appContext.getString(R.string.remind_body)
		val mNotificationManager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

		// Notification channels exist only from API 26. Creating a channel whose id is already
		// registered adds no duplicate, so repeating this on every run is harmless.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			val importance = NotificationManager.IMPORTANCE_HIGH
			val mChannel = NotificationChannel(
					"WiWi Channel W", "WiWi Channel W", importance
			)
			mChannel.description = "WiWi TV Notification Channel"
			mChannel.enableLights(true)
			mChannel.enableVibration(true)
			// Private visibility hides the content of the notification on a secure lock screen.
			mChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
			mNotificationManager.createNotificationChannel(mChannel)
		}

		val notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

		//Creating an Intent to handle the click event on notification
		val intent = Intent(appContext, MainActivity::class.java)
		// SINGLE_TOP reuses MainActivity when it is already on top instead of stacking a second
		// copy.
		intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP

		//Creating a pending intent to open the application on redirected activity
		val pendingIntent = PendingIntent.getActivity(appContext, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT
		)
		// The channel id must match the one registered above. Below API 26 there is no channel, so
		// the sound and priority set here take effect instead.
		val builder: NotificationCompat.Builder = NotificationCompat.Builder(
				appContext,
				"WiWi Channel W"
		)
				.setAutoCancel(true)
				.setSound(notificationSound)
				.setContentTitle(title)
				.setSmallIcon(R.drawable.icon_notify)
				.setContentText(body)
				.setPriority(NotificationCompat.PRIORITY_HIGH)
				.setContentIntent(pendingIntent)

		// Advancing the counter after posting gives the next notification a new id, so it does not
		// replace this one.
		mNotificationManager.notify(NotificationHelper.notificationId, builder.build())
		NotificationHelper.notificationId++
		return Result.success()
	}
}
