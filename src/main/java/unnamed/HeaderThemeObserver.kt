/*
 * On each theme config change, finds the series fragment's cached header toolbar and refreshes its
 * theme. The new config value is not read.
 */
package unnamed

import androidx.lifecycle.Observer
import com.pririvio.R
import com.pririvio.base.api.model.AppThemeConfig
import com.pririvio.base.ui.WiWiHeaderLayout
import com.pririvio.mainapp.main.series.SeriesFragment

internal class HeaderThemeObserver(private val fragment: SeriesFragment) : Observer<AppThemeConfig?> {
    override fun onChanged(data: AppThemeConfig?) {
        (fragment.findCachedViewById(R.id.header_toolbar) as WiWiHeaderLayout).refreshTheme()
    }
}
