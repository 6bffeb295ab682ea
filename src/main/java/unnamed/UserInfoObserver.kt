package unnamed

import android.widget.Toast

import androidx.lifecycle.Observer

import com.pririvio.R
import com.pririvio.base.api.model.UserInfo
import com.pririvio.mainapp.main.detail.DetailFragment

/**
 * Finishes a pending login or name change in the detail screen when user info updates.
 */
class UserInfoObserver(private val fragment: DetailFragment) : Observer<UserInfo> {
  override fun onChanged(t: UserInfo?) {
    if (t?.userId != null) {
      if (fragment.isWaitingForLogin) {
        // The flag is cleared before the callback, so a repeated emission does not run it twice.
        fragment.isWaitingForLogin = false
        fragment.onUserLoggedIn()
      }
    }
    if (t?.username != null) {
      if (fragment.isSettingUsername) {
        fragment.isSettingUsername = false
        fragment.setNameDialog?.dismiss()
        fragment.namePromptDialog?.dismiss()
        Toast.makeText(fragment.context, fragment.getString(R.string.toast_set_name_success), Toast.LENGTH_SHORT).show()
      }
    }
    // A null user info resets coins to 0.
    fragment.coins = t?.coins ?: 0
  }
}
