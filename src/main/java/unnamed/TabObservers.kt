/*
 * LiveData observers for the movie, series, dub and search screens. Each one stops the screen's
 * refresh indicator or updates the fragment's adapter from the value it receives, and the error
 * observers show the error through the main activity. Views are fetched with requireView, so these
 * observers must only fire while the fragment has its view.
 */
package unnamed

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.theartofdev.edmodo.cropper.CropImage
import com.pririvio.base.api.model.Error
import com.pririvio.base.api.model.SearchData
import com.pririvio.mainapp.main.dub.DubFragment
import com.pririvio.mainapp.main.movie.MovieFragment
import com.pririvio.mainapp.main.search.SearchFragment
import com.pririvio.mainapp.main.series.SeriesFragment

// The list observers of the movies, series, dub and search screens.

/** A page of the movies tab: the refresh indicator stops and the movies are added. */
class SortResultObserver(private val fragment: MovieFragment) : Observer<SearchData?> {
    override fun onChanged(t: SearchData?) {
        // The indicator stops on every emission, including a null page.
        fragment.requireView().findViewById<SwipeRefreshLayout>(ViewIds.refresh_data).isRefreshing = false
        // A null currentPage is passed as 0; for example, data with currentPage 3 goes to the
        // adapter as page 3.
        t?.data?.let { fragment.adapter?.addMovies(it, t.currentPage ?: 0) }
    }
}

class MovieErrorObserver(private val fragment: MovieFragment) : Observer<Error?> {
    override fun onChanged(t: Error?) {
        fragment.requireView().findViewById<SwipeRefreshLayout>(ViewIds.refresh_data).isRefreshing = false
        // isLoading is reset so the failed load no longer counts as in progress.
        fragment.adapter?.isLoading = false
        // A null error only clears the loading state, and no dialog is shown.
        t?.let { fragment.mainActivity?.showErrorDialog(it) }
    }
}

class DubErrorObserver(private val fragment: DubFragment) : Observer<Error?> {
    override fun onChanged(t: Error?) {
        // The same handling as the movie tab's error observer, applied to the dub screen.
        fragment.requireView().findViewById<SwipeRefreshLayout>(ViewIds.refresh_data).isRefreshing = false
        fragment.adapter?.isLoading = false
        t?.let { fragment.mainActivity?.showErrorDialog(it) }
    }
}

/** The series tab's flags by index: 0 the sub-type labels, 1 to 3 the FAN, Unity and AdMob banners. */
class IndexedObserver(val index: Int, val fragment: SeriesFragment) : Observer<Boolean?> {
    override fun onChanged(t: Boolean?) {
        when (index) {
            // Null leaves the labels as they were; true or false sets the flag and redraws every
            // row.
            0 -> t?.let {
                fragment.movieAdapter?.apply {
                    showSubType = it
                    notifyDataSetChanged()
                }
            }
            // Only true loads a banner. Indexes outside 0 to 3 fall through the when and are
            // ignored.
            1 -> if (t == true) fragment.loadFanBanner()
            2 -> if (t == true) fragment.loadUnityBanner()
            3 -> if (t == true) fragment.loadAdmobBanner()
        }
    }
}

/** The search history that matches the typed text; an empty one is hidden. */
class SearchHistoryObserver(private val fragment: SearchFragment) : Observer<List<SearchHistory>?> {
    override fun onChanged(t: List<SearchHistory>?) {
        // A null list changes nothing, not even the adapter.
        val histories = t ?: return
        fragment.historyAdapter?.apply {
            items = histories
            notifyDataSetChanged()
        }
        // Only an empty list changes the history list's visibility here; a non-empty list leaves
        // it as it was.
        if (histories.isEmpty()) CropImage.v(fragment.requireView().findViewById<RecyclerView>(ViewIds.rcv_search_history))
    }
}
