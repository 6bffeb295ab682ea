/*
 * Routes one HomeMovies update to one of seven home-screen sections, chosen by tag. Each branch
 * does the same steps: it stops the fragment's pull-to-refresh spinner, appends the received
 * movies to that section's adapter with their page number, and passes an "adapter is empty" flag
 * to CropImage.x for both the section's layout and its list. The owner must be a HomeFragment and
 * the value a HomeMovies or null, or the casts throw.
 */
package unnamed

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import android.widget.RelativeLayout
import com.theartofdev.edmodo.cropper.CropImage
import com.pririvio.base.api.model.HomeMovies
import com.pririvio.mainapp.main.home.HomeFragment

class HomeMoviesObserver(val tag: Int, val owner: Any) : Observer<Any> {
	override fun onChanged(o: Any?) {
		// Tags 0 to 6 map to recent release, popular, top rate, dub, ongoing, recently added and
		// chinese in that order; for example tag 2 feeds topRateAdapter and the top_rate and
		// rcv_top_rate views.
		when (tag) {
			0 -> {
				val movies = o as HomeMovies?
				(owner as HomeFragment).run {
					(findCachedViewById(ViewIds.refresh_data) as SwipeRefreshLayout).isRefreshing = false
					// A null update adds an empty list with page 0, so the spinner still stops and
					// the adapter is still called.
					val resultData = movies?.data ?: arrayListOf()
					recentReleaseAdapter?.addMovies(resultData, movies?.currentPage ?: 0)
					// Despite its name this is a Boolean: it is true only when the adapter exists
					// and holds zero items. A null adapter gives null == 0, which is false.
					val itemCount = recentReleaseAdapter?.itemCount == 0
					CropImage.x(findCachedViewById(ViewIds.recent_release) as RelativeLayout, itemCount)
					CropImage.x(findCachedViewById(ViewIds.rcv_recent_release) as RecyclerView, itemCount)
				}
			}
			1 -> {
				val movies = o as HomeMovies?
				(owner as HomeFragment).run {
					(findCachedViewById(ViewIds.refresh_data) as SwipeRefreshLayout).isRefreshing = false
					val resultData = movies?.data ?: arrayListOf()
					popularAdapter?.addMovies(resultData, movies?.currentPage ?: 0)
					val itemCount = popularAdapter?.itemCount == 0
					CropImage.x(findCachedViewById(ViewIds.popular) as RelativeLayout, itemCount)
					CropImage.x(findCachedViewById(ViewIds.rcv_popular) as RecyclerView, itemCount)
				}
			}
			2 -> {
				val movies = o as HomeMovies?
				(owner as HomeFragment).run {
					(findCachedViewById(ViewIds.refresh_data) as SwipeRefreshLayout).isRefreshing = false
					val resultData = movies?.data ?: arrayListOf()
					topRateAdapter?.addMovies(resultData, movies?.currentPage ?: 0)
					val itemCount = topRateAdapter?.itemCount == 0
					CropImage.x(findCachedViewById(ViewIds.top_rate) as RelativeLayout, itemCount)
					CropImage.x(findCachedViewById(ViewIds.rcv_top_rate) as RecyclerView, itemCount)
				}
			}
			3 -> {
				val movies = o as HomeMovies?
				(owner as HomeFragment).run {
					(findCachedViewById(ViewIds.refresh_data) as SwipeRefreshLayout).isRefreshing = false
					val resultData = movies?.data ?: arrayListOf()
					dubAdapter?.addMovies(resultData, movies?.currentPage ?: 0)
					val itemCount = dubAdapter?.itemCount == 0
					CropImage.x(findCachedViewById(ViewIds.dub) as RelativeLayout, itemCount)
					CropImage.x(findCachedViewById(ViewIds.rcv_dub) as RecyclerView, itemCount)
				}
			}
			4 -> {
				val movies = o as HomeMovies?
				(owner as HomeFragment).run {
					(findCachedViewById(ViewIds.refresh_data) as SwipeRefreshLayout).isRefreshing = false
					val resultData = movies?.data ?: arrayListOf()
					ongoingAdapter?.addMovies(resultData, movies?.currentPage ?: 0)
					val itemCount = ongoingAdapter?.itemCount == 0
					CropImage.x(findCachedViewById(ViewIds.ongoing) as RelativeLayout, itemCount)
					CropImage.x(findCachedViewById(ViewIds.rcv_ongoing) as RecyclerView, itemCount)
				}
			}
			5 -> {
				val movies = o as HomeMovies?
				(owner as HomeFragment).run {
					(findCachedViewById(ViewIds.refresh_data) as SwipeRefreshLayout).isRefreshing = false
					val resultData = movies?.data ?: arrayListOf()
					recentAddedAdapter?.addMovies(resultData, movies?.currentPage ?: 0)
					val itemCount = recentAddedAdapter?.itemCount == 0
					CropImage.x(findCachedViewById(ViewIds.recent_added) as RelativeLayout, itemCount)
					CropImage.x(findCachedViewById(ViewIds.rcv_recent_added) as RecyclerView, itemCount)
				}
			}
			6 -> {
				val movies = o as HomeMovies?
				(owner as HomeFragment).run {
					(findCachedViewById(ViewIds.refresh_data) as SwipeRefreshLayout).isRefreshing = false
					val resultData = movies?.data ?: arrayListOf()
					chineseAdapter?.addMovies(resultData, movies?.currentPage ?: 0)
					val itemCount = chineseAdapter?.itemCount == 0
					CropImage.x(findCachedViewById(ViewIds.chinese) as RelativeLayout, itemCount)
					CropImage.x(findCachedViewById(ViewIds.rcv_chinese) as RecyclerView, itemCount)
				}
			}
			else -> {
				// Any tag outside 0 to 6 throws NullPointerException, even before the spinner is
				// touched.
				throw NullPointerException()
			}
		}
	}
}
