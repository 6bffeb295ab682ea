/*
 * Forwards the home screen's pull-to-refresh gesture to the fragment's refreshHome.
 */
package unnamed

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pririvio.mainapp.main.home.HomeFragment

class HomeRefreshListener(val fragment: HomeFragment) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        fragment.refreshHome()
    }
}
