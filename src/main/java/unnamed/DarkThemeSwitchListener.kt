package unnamed

import android.content.Intent
import androidx.appcompat.app.AppCompatDelegate
import com.suke.widget.SwitchButton
import com.pririvio.mainapp.main.MainActivity

class DarkThemeSwitchListener(private val activity: MainActivity) : SwitchButton.d {
    override fun a(button: SwitchButton, isChecked: Boolean) {
        // Lưu trạng thái vào `SharedPreferences`
        activity.viewModel.appPreferences.sharedPreferences.edit().putBoolean("enable_dark_theme_key", isChecked).apply()
        // Đổi theme theo người dùng chọn
        if (isChecked) AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        else AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        // Khởi động lại activity, bỏ movie id từ notification
        activity.intent.removeExtra("notification_movie_id")
        // The same intent is relaunched on a cleared task, so every screen is recreated under the
        // new night mode.
        activity.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(activity.intent)
    }
}
