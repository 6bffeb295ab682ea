/*
 * Small adapters that turn header, swipe-to-refresh and keyboard events into calls on the movie,
 * series, dub and search fragments. Each one holds its fragment and calls it directly. The menu
 * listeners open the main activity's drawer and do nothing when the fragment has no mainActivity.
 */
package unnamed

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pririvio.base.ui.WiWiHeaderLayout
import com.pririvio.mainapp.main.dub.DubFragment
import com.pririvio.mainapp.main.movie.MovieFragment
import com.pririvio.mainapp.main.search.SearchFragment
import com.pririvio.mainapp.main.series.SeriesFragment

// The header, refresh and search-box listeners of the movies, series, dub and search screens.

class MovieMenuClickListener(val fragment: MovieFragment) : WiWiHeaderLayout.MenuClickListener {
    override fun onMenuClick() {
        fragment.mainActivity?.openDrawer()
    }
}

class MovieRefreshListener(val fragment: MovieFragment) : SwipeRefreshLayout.OnRefreshListener {
    /**
     * The call runs with MovieFragment's companion object as an implicit receiver, which is where
     * onRefreshRequested is resolved.
     */
    override fun onRefresh() = with(MovieFragment) { fragment.onRefreshRequested() }
}

class SeriesMenuClickListener(val fragment: SeriesFragment) : WiWiHeaderLayout.MenuClickListener {
    override fun onMenuClick() {
        fragment.mainActivity?.openDrawer()
    }
}

class SeriesSearchClickListener(val fragment: SeriesFragment) : WiWiHeaderLayout.SearchClickListener {
    override fun onSearchClick() {
        // Shows the search screen by its tag, with the transition animated.
        fragment.mainActivity?.showFragment(SearchFragment.TAG, enableAnim = true)
    }
}

class SeriesRefreshListener(val fragment: SeriesFragment) : SwipeRefreshLayout.OnRefreshListener {
    /**
     * The series refresh is a plain member call on the fragment.
     */
    override fun onRefresh() = fragment.refreshData()
}

class DubMenuListener(val fragment: DubFragment) : WiWiHeaderLayout.MenuClickListener {
    override fun onMenuClick() {
        fragment.mainActivity?.openDrawer()
    }
}

/** Starts the dub list again from page 1. */
class DubRefreshListener(val fragment: DubFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.adapter?.clearMovies()
        // The adapter is emptied before page 1 is requested, and the fragment's pageSize sets how
        // many rows are asked for.
        DubFragment.getDubViewModelOf(fragment).searchDubbed(1, fragment.pageSize)
    }
}

class SearchBackClickListener(val fragment: SearchFragment) : WiWiHeaderLayout.BackClickListener {
    override fun onBackClick() {
        // Nothing happens if the fragment is detached from its activity.
        fragment.activity?.onBackPressed()
    }
}

/** The keyboard's search action runs the search. */
class EditorActionListener(val fragment: SearchFragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only IME_ACTION_SEARCH is handled. Returning false leaves other actions, such as done,
        // to the TextView's default handling.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) return false
        fragment.search()
        // True tells the TextView the action has been consumed.
        return true
    }
}

class SearchButtonClickListener(val fragment: SearchFragment) : View.OnClickListener {
    /**
     * The search button and the keyboard action both end in fragment.search().
     */
    override fun onClick(v: View?) = fragment.search()
}
