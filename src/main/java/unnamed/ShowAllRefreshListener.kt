/*
 * Swipe-to-refresh listener that asks the show-all fragment to reload its movies on each pull.
 */
package unnamed

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.pririvio.mainapp.main.showall.ShowAllFragment

class ShowAllRefreshListener(val fragment: ShowAllFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.refreshMovies()
    }
}
