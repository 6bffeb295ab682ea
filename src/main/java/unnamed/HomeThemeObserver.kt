package unnamed

import androidx.lifecycle.Observer
import com.pririvio.R
import com.pririvio.base.api.model.AppThemeConfig
import com.pririvio.base.ui.WiWiHeaderLayout
import com.pririvio.mainapp.main.home.HomeFragment

/**
 * Refreshes the header toolbar of the [HomeFragment] whenever the app theme config changes.
 */
class HomeThemeObserver<T>(val fragment: HomeFragment) : Observer<T> {

    /**
     * The value is only cast: a wrong type throws ClassCastException, and the refresh does not use
     * the value.
     */
    override fun onChanged(t: T) {
        (t as AppThemeConfig?)
        (fragment.findCachedViewById(R.id.header_toolbar) as WiWiHeaderLayout).refreshTheme()
    }
}
