/*
 * Restyles the side menu on each emitted change, ignoring the emitted config and reading the
 * "wiwi_pref" preferences instead. An image menu type hands the dark or normal stored value to a
 * runnable on the UI thread; otherwise that value is parsed as a color for the menu background.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import androidx.lifecycle.Observer
import com.google.android.material.navigation.NavigationView
import com.pririvio.R
import com.pririvio.base.api.model.AppThemeConfig
import com.pririvio.base.api.model.ThemeType
import com.pririvio.mainapp.main.MainActivity

class SideMenuThemeObserver<T>(
    val activity: MainActivity
) : Observer<T> {

    override fun onChanged(t: T) {
        val appThemeConfig = t as AppThemeConfig?
        if (activity.isFinishing || activity.isDestroyed)
            // Stops once the activity is finishing or destroyed, so no view is touched.
            return
        val preferences = activity.getSharedPreferences("wiwi_pref", Context.MODE_PRIVATE)
        if (preferences.getInt("theme_side_menu_type", ThemeType.COLOR.value) == ThemeType.IMAGE.value) {
            val themeValue = if (preferences.getBoolean("enable_dark_theme_key", false)) {
                preferences.getString("theme_side_menu_dark_value", "#212123")
            } else {
                preferences.getString("theme_side_menu_normal_value", "#DE6E61")
            }
            activity.runOnUiThread(SideMenuThemeRunnable(this, themeValue))
        } else {
            val themeValue = if (preferences.getBoolean("enable_dark_theme_key", false))
                preferences.getString("theme_side_menu_dark_value", "#212123")
            else
                preferences.getString("theme_side_menu_normal_value", "#DE6E61")
            if (themeValue != null) {
                // parseColor throws on a malformed string such as "red1"; the error is only logged
                // and the background stays unchanged.
                try {
                    val sideMenu = activity.findCachedViewById(R.id.side_menu) as NavigationView?
                    sideMenu?.setBackgroundColor(Color.parseColor(themeValue))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
