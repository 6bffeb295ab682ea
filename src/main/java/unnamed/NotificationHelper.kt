/*
 * Shows a high-priority notification at once with the title and body. If an image url was given,
 * it then loads the image with Glide on the main thread and reposts the same notification id with
 * the bitmap as the large icon. Each call builds its own PendingIntent with the notification id as
 * request code.
 */
package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.pririvio.R
import com.pririvio.mainapp.main.MainActivity

/**
 * Posts a notification that opens [MainActivity] on the movie's detail (extra notification_movie_id),
 * on its own channel; the image, when given, is added once loaded.
 */
class NotificationHelper(private val context: Context) {

    fun showNotification(
        title: String,
        body: String,
        movieId: Int,
        image: String?,
        notificationChannel: String = "WiWi Channel F",
        notificationId: Int = -1
    ) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android O on; re-creating an existing id adds no second
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(notificationChannel, notificationChannel, NotificationManager.IMPORTANCE_HIGH))
        }
        // -1 takes the next id of the shared counter, so each notification stays on its own.
        val id = if (notificationId == -1) Companion.notificationId++ else notificationId
        val intent = Intent(context, MainActivity::class.java)
            .putExtra("notification_movie_id", movieId)
            .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // Using the notification id as request code gives each notification its own PendingIntent,
        // so FLAG_UPDATE_CURRENT replaces the movie id extra only for a notification that reuses
        // that id.
        val pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val builder = NotificationCompat.Builder(context, notificationChannel)
            .setAutoCancel(true)
            .setSmallIcon(R.drawable.icon_notify)
            .setContentTitle(title)
            .setContentText(body)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
        manager.notify(id, builder.build())
        // Without an image, the text-only notification is final.
        image ?: return
        // Glide's into must be called on the main thread; the notification is already visible by
        // then.
        Handler(Looper.getMainLooper()).post {
            Glide.with(context).asBitmap().load(image).into(object : CustomTarget<Bitmap>() {
                // Notifying again with the same id updates the shown notification instead of
                // adding another.
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) =
                    manager.notify(id, builder.setLargeIcon(resource).build())

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
        }
    }

    /**
     * Lives in the companion, so every NotificationHelper instance draws from one counter, which
     * restarts at 0 with the process.
     */
    companion object {
        /** The id of the next notification, shared with the reminders. */
        var notificationId = 0
    }
}
