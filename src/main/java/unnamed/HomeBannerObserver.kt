/*
 * Observes banner data for the home fragment: non-null banner items go to
 * HomeFragment.showBanners, and the swipe-refresh spinner stops on every change, including null.
 */
package unnamed

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pririvio.base.api.model.BannerData
import com.pririvio.mainapp.main.home.HomeFragment

class HomeBannerObserver(private val fragment: HomeFragment) : Observer<BannerData?> {

  override fun onChanged(t: BannerData?) {
    t?.data?.let { HomeFragment.showBanners(fragment, it) }
    fragment.requireView().findViewById<SwipeRefreshLayout>(ViewIds.refresh_data).isRefreshing = false
  }
}
