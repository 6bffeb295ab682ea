package unnamed

import androidx.lifecycle.Observer
import com.google.android.material.navigation.NavigationView
import com.bumptech.glide.Glide
import com.pririvio.R
import com.pririvio.base.api.model.UserInfo
import com.pririvio.mainapp.main.MainActivity
import de.hdodenhof.circleimageview.CircleImageView
import android.widget.TextView

/**
 * Observer listening user's account's changes
 * Those changes include user's avatar URL changed or user info in general
 *
 * @param activity: the activity whose side menu header displays user's avatar and name
 */
class NavUserInfoObserver<T>(val activity: MainActivity) : Observer<T> {
    override fun onChanged(t: T) {

        // The unchecked cast throws ClassCastException for any non-null value that isn't a
        // UserInfo; a null value ends here and leaves the header as it was.
        val userInfo = t as UserInfo?
        // Nothing to show without user info
        userInfo ?: return

        // Get navigation header view
        val navHeaderView = (activity.findCachedViewById(ViewIds.side_menu) as NavigationView).getHeaderView(0)

        // Extract user avatar
        navHeaderView?.findViewById<CircleImageView>(ViewIds.menu_user_ava)?.let { userAvatar ->
            val userAvatarUrl = userInfo.avatarUrl
            // With no avatar URL nothing is loaded, so the image view keeps whatever it showed
            // before, not the placeholder.
            if (null != userAvatarUrl) {
                Glide.with(activity)
                    .asDrawable()
                    .load(userAvatarUrl)
                    .placeholder(R.drawable.user_avatar_default)
                    .into(userAvatar)
            }
        }

        // Extract user's name
        val userName = userInfo.username ?: ""
        // A null username clears the header name to empty rather than keeping the previous one.
        navHeaderView?.findViewById<TextView>(ViewIds.menu_username)?.text = userName
    }
}
