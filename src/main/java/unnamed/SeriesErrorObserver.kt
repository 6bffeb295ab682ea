/*
 * On each error update for the series fragment, stops the refresh spinner and clears the adapter's
 * loading flag even when the error is null. A non-null error is then shown as a dialog through the
 * main activity.
 */
package unnamed

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pririvio.base.api.model.Error
import com.pririvio.mainapp.main.series.SeriesFragment

class SeriesErrorObserver(private val fragment: SeriesFragment) : Observer<Error?> {

  override fun onChanged(t: Error?) {
    fragment.requireView().findViewById<SwipeRefreshLayout>(ViewIds.refresh_data).isRefreshing = false
    fragment.movieAdapter?.isLoading = false
    t?.let { fragment.mainActivity?.showErrorDialog(it) }
  }
}
