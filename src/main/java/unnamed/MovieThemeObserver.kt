/*
 * Observer that ignores the value it receives and refreshes the movie screen's header toolbar
 * theme on every change.
 */
package unnamed

import androidx.lifecycle.Observer
import com.pririvio.base.ui.WiWiHeaderLayout
import com.pririvio.mainapp.main.movie.MovieFragment

class MovieThemeObserver<T>(
    private val fragment: MovieFragment
) : Observer<T> {

    override fun onChanged(data: T) {

        (fragment.findCachedViewById(ViewIds.header_toolbar) as WiWiHeaderLayout).refreshTheme()

    }
}
