/*
 * Reads typed values from the private "wiwi_pref" preference file, falling back to -1, false or
 * -10 when a key is missing, and writes one boolean flag asynchronously with apply.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

class AppPreferences(val context: Context) {

    val preferences: SharedPreferences = context.getSharedPreferences("wiwi_pref", Context.MODE_PRIVATE)

    val sharedPreferences get() = preferences

    fun getUserId() = preferences.getInt("user_id_key", -1)

    fun isDarkThemeEnabled() = preferences.getBoolean("enable_dark_theme_key", false)

    fun getCurrentDetailOpen() = preferences.getInt("current_detail_open_key", -10)

    fun setShouldShowRateApp(shouldShow: Boolean) = preferences.edit().putBoolean("should_show_rate_app", shouldShow).apply()
}
