/*
 * Passes each HomeMovies emission to the show-all fragment's adapter after turning off the
 * pull-to-refresh spinner.
 */
package unnamed

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.pririvio.R
import com.pririvio.base.api.model.HomeMovies
import com.pririvio.mainapp.main.showall.ShowAllFragment

class ShowAllMoviesObserver(private val fragment: ShowAllFragment) : Observer<Any?> {
    override fun onChanged(it: Any?) {
        val homeMovies = it as HomeMovies
        (fragment.findCachedViewById(R.id.refresh_data) as SwipeRefreshLayout)
                    .isRefreshing = false
        homeMovies.data?.also {
            // A missing page number is passed as 0, which addMovies never skips as a repeat.
            fragment.adapter?.addMovies(it, homeMovies.currentPage ?: 0)
        }
    }
}
