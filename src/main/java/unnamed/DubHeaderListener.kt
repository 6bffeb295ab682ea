/*
 * Opens the search screen, with animation, from the dub screen's header search button; if the
 * fragment has no main activity, nothing happens.
 */
package unnamed

import com.pririvio.base.ui.WiWiHeaderLayout
import com.pririvio.mainapp.main.MainActivity
import com.pririvio.mainapp.main.dub.DubFragment
import com.pririvio.mainapp.main.search.SearchFragment

class DubHeaderListener(val fragment: DubFragment) : WiWiHeaderLayout.SearchClickListener {
    override fun onSearchClick() {
        fragment.mainActivity?.showFragment(SearchFragment.TAG, enableAnim = true)
    }
}
