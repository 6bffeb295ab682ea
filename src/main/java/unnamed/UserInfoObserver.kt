/*
 * Observes UserInfo for one of three screens. With a DetailFragment, it acts on that fragment's
 * pending flags: it finishes a waited-for login once a userId arrives, and closes both name
 * dialogs with a toast once a username arrives. It then copies the coins across. For the profile
 * or store screen, it instead writes name, coins and avatar into that screen's views.
 */
package unnamed

import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment

import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.pririvio.R
import com.pririvio.base.api.model.UserInfo
import com.pririvio.mainapp.main.detail.DetailFragment
import com.pririvio.mainapp.main.profile.ProfileFragment
import com.pririvio.mainapp.main.store.StoreFragment
import de.hdodenhof.circleimageview.CircleImageView

class UserInfoObserver(private val fragment: DetailFragment?, private val screen: Fragment? = null) : Observer<UserInfo> {
  constructor(profile: ProfileFragment) : this(null, profile)
  constructor(store: StoreFragment) : this(null, store)

  override fun onChanged(t: UserInfo?) {
    // The secondary constructors leave fragment null, so profile and store updates always go to
    // showUser.
    if (fragment == null) return showUser(t)
    if (t?.userId != null) {
      // Each flag is cleared before its action runs, so a later update does not repeat that
      // action.
      if (fragment.isWaitingForLogin) {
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
    // Null info or null coins sets the count to 0.
    fragment.coins = t?.coins ?: 0
  }

  /** The profile and store screens show the user's name, avatar and coins. */
  private fun showUser(t: UserInfo?) {
    // Without a created view, nothing is updated.
    val view = screen?.view ?: return
    if (screen is StoreFragment) screen.coins = t?.coins ?: 0
    view.findViewById<TextView>(ViewIds.tv_user_coin)?.text = (t?.coins ?: 0).toString()
    view.findViewById<TextView>(ViewIds.tv_user_name)?.text = t?.username
    // If the layout has no avatar view, the image load is skipped.
    val avatar = view.findViewById<CircleImageView>(ViewIds.user_ava) ?: return
    Glide.with(screen).load(t?.avatarUrl).placeholder(R.drawable.user_avatar_default).into(avatar)
  }
}
