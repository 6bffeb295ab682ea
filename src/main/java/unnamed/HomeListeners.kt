/*
 * Collects HomeFragment's small listeners and observers: show-all buttons, header menu and search,
 * dialog closing, the watch history row and per-row error handling. Each one reaches the screen
 * through the fragment or dialog it holds and keeps no state of its own.
 */
package unnamed

import android.app.Dialog
import android.view.View
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.theartofdev.edmodo.cropper.CropImage
import com.pririvio.base.api.model.DataMovie
import com.pririvio.base.api.model.Error
import com.pririvio.base.api.model.HomeMovies
import com.pririvio.base.ui.WiWiHeaderLayout
import com.pririvio.mainapp.main.home.HomeFragment
import com.pririvio.mainapp.main.search.SearchFragment

/** index picks the "show all" list: the order HomeFragment numbers its buttons in. */
class HomeClickListener(private val index: Int, private val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Index 2 gives HISTORY, and 7 or any number outside 0 to 6 falls to ONGOING.
        val type = when (index) {
            0 -> HomeMovies.Companion.MovieType.RECENTLY_ADDED
            1 -> HomeMovies.Companion.MovieType.CHINESE
            2 -> HomeMovies.Companion.MovieType.HISTORY
            3 -> HomeMovies.Companion.MovieType.RECENT_RELEASE
            4 -> HomeMovies.Companion.MovieType.POPULAR
            5 -> HomeMovies.Companion.MovieType.TOP_RATE
            6 -> HomeMovies.Companion.MovieType.DUB
            else -> HomeMovies.Companion.MovieType.ONGOING
        }
        // The type's string value, not the enum, is handed to openShowAllFragment.
        HomeFragment.openShowAllFragment(fragment, type.type)
    }
}

class HeaderMenuListener(private val fragment: HomeFragment) : WiWiHeaderLayout.MenuClickListener {
    override fun onMenuClick() {
        // Without an attached main activity the tap is ignored.
        fragment.mainActivity?.openDrawer()
    }
}

class HeaderSearchListener(private val fragment: HomeFragment) : WiWiHeaderLayout.SearchClickListener {
    override fun onSearchClick() {
        fragment.mainActivity?.showFragment(SearchFragment.TAG, enableAnim = true)
    }
}

class DialogDismissListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}

/** The local watch history row: hidden with its header while empty. */
class HomeMovieListObserver(private val fragment: HomeFragment) : Observer<List<DataMovie>?> {
    override fun onChanged(t: List<DataMovie>?) {
        // A null list is passed as an empty one, and the page is always 1.
        fragment.watchHistoryAdapter?.addMovies(t ?: arrayListOf(), 1)
        // With no adapter, itemCount is null, which is not 0, so empty is false. An adapter left
        // with 0 items makes it true.
        val empty = fragment.watchHistoryAdapter?.itemCount == 0
        // Header and list get the same flag, so they change together.
        CropImage.x(fragment.requireView().findViewById(ViewIds.watch_history), empty)
        CropImage.x(fragment.requireView().findViewById(ViewIds.rcv_watch_history), empty)
    }
}

/** index: 0 banner, 1 recent release, 2 popular, 3 dub, 4 ongoing, 5 recent added, 6 chinese, 7 top rate. */
open class HomeErrorObserver(private val index: Int, private val fragment: HomeFragment) : Observer<Error?> {
    override fun onChanged(t: Error?) {
        // The refresh spinner stops on every change, null included, before any row is touched.
        fragment.requireView().findViewById<SwipeRefreshLayout>(ViewIds.refresh_data).isRefreshing = false
        val adapter = when (index) {
            1 -> fragment.recentReleaseAdapter
            2 -> fragment.popularAdapter
            3 -> fragment.dubAdapter
            4 -> fragment.ongoingAdapter
            5 -> fragment.recentAddedAdapter
            6 -> fragment.chineseAdapter
            7 -> fragment.topRateAdapter
            else -> null
        }
        // Index 0 and any unknown index map to no adapter, so only the spinner and the dialog
        // apply.
        adapter?.isLoading = false
        // The error dialog appears only for a non-null error and only through an attached main
        // activity.
        t?.let { fragment.mainActivity?.showErrorDialog(it) }
    }
}

class TopRateErrorObserver(fragment: HomeFragment) : HomeErrorObserver(7, fragment)
