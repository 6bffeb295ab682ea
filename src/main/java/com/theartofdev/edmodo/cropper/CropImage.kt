package com.theartofdev.edmodo.cropper

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.text.Html
import android.view.View

/**
 * The app's own static helpers, merged under the image cropper's class name: view visibility,
 * the device id, html text, speed labels and the dependency-container calls.
 */
object CropImage {

    /** Hides the view (GONE) when [gone] is true, else shows it. */
    @JvmStatic
    fun x(view: View, gone: Boolean) {
        view.visibility = if (gone) View.GONE else View.VISIBLE
    }

    /** Hides the view (GONE). */
    @JvmStatic
    fun v(view: View) {
        view.visibility = View.GONE
    }

    /** Shows the view (VISIBLE). */
    @JvmStatic
    fun X(view: View) {
        view.visibility = View.VISIBLE
    }

    /** The device id the server knows this install by (ANDROID_ID). */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun l(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "device_id"

    /** Html text, such as "<b>500</b>", as styled text. */
    @JvmStatic
    fun g(html: String): CharSequence = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)

    /** A playback speed label such as "1.5x" as its factor, or null when it names none. */
    @JvmStatic
    fun r(label: String): Float? = label.trim().removeSuffix("x").toFloatOrNull()
}
