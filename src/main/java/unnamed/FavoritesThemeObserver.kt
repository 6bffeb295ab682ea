/*
 * On every theme config change, tells the favorites header toolbar to refresh its theme; the new
 * value is only cast and never read.
 */
package unnamed

import androidx.lifecycle.Observer
import com.pririvio.R
import com.pririvio.base.api.model.AppThemeConfig
import com.pririvio.base.ui.WiWiHeaderLayout
import com.pririvio.mainapp.main.favorites.FavoritesFragment

class FavoritesThemeObserver(val fragment: FavoritesFragment) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        t as AppThemeConfig?
        fragment.requireView().findViewById<WiWiHeaderLayout>(R.id.header_toolbar).refreshTheme()
    }
}
