/*
 * Builds the Cast framework configuration when the framework asks for it. The receiver app ID
 * comes from shared preferences. A media notification with six transport actions, an image picker
 * and the expanded controls activity are packed into CastMediaOptions. Those go, with
 * relaunch-enabled LaunchOptions, into the returned CastOptions. The nested picker chooses artwork
 * from media metadata by image hint type.
 */
package com.pririvio.mainapp.cast

import android.content.Context
import android.os.IBinder
import com.google.android.gms.cast.LaunchOptions
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.ImageHints
import com.google.android.gms.cast.framework.media.ImagePicker
import com.google.android.gms.cast.framework.media.NotificationOptions
import com.google.android.gms.common.images.WebImage
import java.util.ArrayList
import java.util.Arrays
import java.util.Locale

/**
 * Supplies the Cast setup; no additional session providers are offered.
 */
class CastOptionsProvider : OptionsProvider {
    override fun getAdditionalSessionProviders(appContext: Context): List<SessionProvider>? {
        return null
    }

    override fun getCastOptions(context: Context): CastOptions {
        // Read Cast App ID from SharedPreferences, fall back to default
        val prefs = context.getSharedPreferences("wiwi_pref", Context.MODE_PRIVATE)
        // The elvis fallback only satisfies the nullable String? return of getString; an absent
        // key already yields the same default.
        val appId = prefs.getString("google_cast_app_id", "YOUR_CAST_APP_ID") ?: "YOUR_CAST_APP_ID"

        val notificationBuilder = NotificationOptions.Builder()
        val actions: List<String>? = listOf(
            "com.google.android.gms.cast.framework.action.SKIP_PREV",
            "com.google.android.gms.cast.framework.action.REWIND",
            "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK",
            "com.google.android.gms.cast.framework.action.FORWARD",
            "com.google.android.gms.cast.framework.action.SKIP_NEXT",
            "com.google.android.gms.cast.framework.action.STOP_CASTING"
        )
        // These are indices into the actions list for the compact notification view: 1 and 2
        // select REWIND and TOGGLE_PLAYBACK.
        val compatActionIndices = intArrayOf(1, 2)
        // Validate the compat action indices against the action list before storing them
        if (actions == null) {
            throw IllegalArgumentException("When setting actions to null, you must also set compatActionIndices to null.")
        }
        if (actions != null) {
            val size = actions.size
            // With six actions and two indices the count check passes (2 <= 6), and each index
            // must lie in 0..5; any failure throws before the builder is touched.
            if (compatActionIndices.size > size) {
                throw IllegalArgumentException(
                    String.format(Locale.ROOT, "Invalid number of compat actions: %d > %d.", compatActionIndices.size, size)
                )
            }
            for (i in 0 until compatActionIndices.size) {
                val index = compatActionIndices[i]
                if (index < 0 || index >= size) {
                    throw IllegalArgumentException(
                        String.format(
                            Locale.ROOT,
                            "Index %d in compatActionIndices out of range: [0, %d]",
                            index,
                            size - 1
                        )
                    )
                }
            }
            // Both the list and the index array are copied, so the builder shares no storage with
            // the local values.
            notificationBuilder.b = ArrayList(actions)
            notificationBuilder.c = Arrays.copyOf(compatActionIndices, compatActionIndices.size)
        } else {
            notificationBuilder.b = NotificationOptions.I
            notificationBuilder.c = NotificationOptions.J
        }
        // Tapping the notification opens ExpandedControlsActivity, the same class passed to
        // CastMediaOptions below.
        notificationBuilder.setTargetActivityClassName(ExpandedControlsActivity::class.java.name)
        val notificationOptions = notificationBuilder.build()
        val imagePicker: ImagePicker = MediaImageResolver()
        val expandedActivityName = ExpandedControlsActivity::class.java.name
        val imagePickerBinder: IBinder = imagePicker.a.asBinder()
        val mediaOptions = CastMediaOptions(
            "com.google.android.gms.cast.framework.media.MediaIntentReceiver",
            expandedActivityName,
            imagePickerBinder,
            notificationOptions,
            false,
            true
        )
        // relaunchIfRunning makes the receiver app restart when a session starts, even if it is
        // already running on the device.
        val launchOptions = LaunchOptions()
        launchOptions.relaunchIfRunning = true
        // No custom message namespaces are declared for the receiver.
        val supportedNamespaces = ArrayList<String>()
        return CastOptions(
            appId,
            supportedNamespaces,
            false,
            launchOptions,
            true,
            mediaOptions,
            true,
            0.05000000074505806,
            false
        )
    }

    /**
     * As an inner class, each picker holds a reference to the enclosing provider instance.
     */
    inner class MediaImageResolver : ImagePicker() {
        override fun onPickImage(metadata: MediaMetadata?, imageHints: ImageHints): WebImage? {
            // Returns null when there is no metadata or it has no images.
            if (metadata == null || !metadata.hasImages()) {
                return null
            }
            val images = metadata.images
            if (images.isNullOrEmpty()) {
                return null
            }

            // With one image the hint is ignored. With two or more, hint type 0 takes the first
            // image and every other type takes the second. For example, three images with type 1
            // yield images[1], and the third is never chosen.
            if (images.size == 1) {
                return images[0]
            }

            return if (imageHints.type == 0) {
                images[0]
            } else {
                images[1]
            }
        }
    }
}
