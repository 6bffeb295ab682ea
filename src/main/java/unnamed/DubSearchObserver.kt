/*
 * Stops the refresh spinner on each search result and appends its movies, using page 0 when
 * currentPage is null.
 */
package unnamed

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pririvio.base.api.model.SearchData
import com.pririvio.mainapp.main.dub.DubFragment

class DubSearchObserver(private val fragment: DubFragment) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        // Any value that is not SearchData throws here.
        o as SearchData
        fragment.requireView().findViewById<SwipeRefreshLayout>(Ids.refresh_data).isRefreshing = false
        val data = o.data
        if (data != null) {
            fragment.movieAdapter?.addMovies(data, o.currentPage ?: 0)
        }
    }

}
