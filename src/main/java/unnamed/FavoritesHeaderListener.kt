/*
 * Opens the main activity's drawer when the header menu is tapped, and does nothing while
 * mainActivity is null.
 */
package unnamed

import com.pririvio.base.ui.WiWiHeaderLayout
import com.pririvio.mainapp.main.favorites.FavoritesFragment

class FavoritesHeaderListener(val fragment: FavoritesFragment) : WiWiHeaderLayout.MenuClickListener {

  override fun onMenuClick() {
    fragment.mainActivity?.openDrawer()
  }

}
