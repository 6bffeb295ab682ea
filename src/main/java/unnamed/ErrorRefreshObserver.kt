/*
 * Stops the favorites swipe-refresh spinner whenever an error value arrives, null included; the
 * error's content is never read.
 */
package unnamed

import androidx.lifecycle.Observer

import com.pririvio.base.api.model.Error
import com.pririvio.mainapp.main.favorites.FavoritesFragment
import kotlinx.android.synthetic.main.fragment_favorites.*

class ErrorRefreshObserver(private val fragment: FavoritesFragment) : Observer<Error> {
    override fun onChanged(t: Error?) {
        fragment.refresh_data.isRefreshing = false
    }
}
