package unnamed

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pririvio.R
import com.pririvio.base.api.model.SearchData
import com.pririvio.mainapp.main.series.SeriesFragment

/**
 * The observer for the series search results. Stops the refresh indicator of the
 * [SwipeRefreshLayout] and adds the movies to the [SeriesFragment.movieAdapter] if it is not null.
 */
class SeriesSearchObserver<T>(val fragment: SeriesFragment) : Observer<T> {

    /**
     * The refresh indicator stops on every result, even one with no data.
     */
    override fun onChanged(t: T) {
        val series = t as SearchData
        (fragment.findCachedViewById(R.id.refresh_data) as SwipeRefreshLayout).isRefreshing =
            false
        // Without data nothing is added. A missing currentPage is passed as 0.
        series.data?.let { data ->
            fragment.movieAdapter?.addMovies(data, series.currentPage ?: 0)
        }
    }
}
