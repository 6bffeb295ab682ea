/*
 * Ignores the delivered config, even a null one, and just calls refreshTheme on the profile
 * header.
 */
package unnamed

import androidx.lifecycle.Observer
import com.pririvio.base.api.model.AppThemeConfig
import com.pririvio.base.ui.WiWiHeaderLayout
import com.pririvio.mainapp.main.profile.ProfileFragment

/** Repaints the profile header when the theme config arrives. */
class AppThemeObserver(val fragment: ProfileFragment) : Observer<AppThemeConfig?> {
    override fun onChanged(t: AppThemeConfig?) {
        // The ?. chain skips the call while the fragment has no view or the header is missing.
        fragment.view?.findViewById<WiWiHeaderLayout>(ViewIds.header_toolbar)?.refreshTheme()
    }
}
