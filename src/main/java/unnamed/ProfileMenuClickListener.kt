/*
 * The profile header's menu button opens the main activity's drawer; nothing happens when
 * mainActivity is null.
 */
package unnamed

import com.pririvio.base.ui.WiWiHeaderLayout
import com.pririvio.mainapp.main.profile.ProfileFragment

class ProfileMenuClickListener(val fragment: ProfileFragment) : WiWiHeaderLayout.MenuClickListener {
    override fun onMenuClick() {
        fragment.mainActivity?.openDrawer()
    }
}
