/*
 * When the header's search is tapped, opens SearchFragment with animation through the fragment's
 * mainActivity. Does nothing if mainActivity is null.
 */
package unnamed

import com.pririvio.base.ui.WiWiHeaderLayout
import com.pririvio.mainapp.main.movie.MovieFragment
import com.pririvio.mainapp.main.search.SearchFragment

class MovieHeaderListener(val movieFragment: MovieFragment) : WiWiHeaderLayout.SearchClickListener {
    override fun onSearchClick() {
        movieFragment.mainActivity?.showFragment(SearchFragment.TAG, enableAnim = true)
    }
}
