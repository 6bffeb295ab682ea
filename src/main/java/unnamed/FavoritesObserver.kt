/*
 * Pushes an observed favorites list into the FavoritesFragment adapter and stops the fragment's
 * pull-to-refresh spinner.
 */
package unnamed

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pririvio.R
import com.pririvio.base.api.model.DataMovie
import com.pririvio.mainapp.main.favorites.FavoritesFragment

class FavoritesObserver(val fragment: FavoritesFragment) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        // Unchecked cast; the observed value must be a List<DataMovie>.
        val favorites = o as List<DataMovie>
        val adapter = fragment.adapter
        if (adapter != null) {
            // With no adapter the list is dropped, but refreshing still stops below.
            adapter.movies = favorites
            adapter.notifyDataSetChanged()
        }
        // The cast throws if the view lookup returns null.
        val layout: SwipeRefreshLayout = fragment.findCachedViewById(R.id.refresh_data) as SwipeRefreshLayout
        layout.setRefreshing(false)
    }
}
