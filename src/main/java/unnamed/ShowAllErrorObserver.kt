/*
 * On each error emission, stops the pull-to-refresh spinner and clears the adapter's loading flag;
 * the error dialog appears only for a non-null error.
 */
package unnamed

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pririvio.R
import com.pririvio.mainapp.main.showall.ShowAllFragment

class ShowAllErrorObserver(val fragment: ShowAllFragment) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        t as com.pririvio.base.api.model.Error?
        fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_data).isRefreshing = false
        fragment.adapter?.isLoading = false
        t?.let {
            fragment.mainActivity?.showErrorDialog(it)
        }
    }
}
