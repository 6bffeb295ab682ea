package unnamed

import android.view.View
import android.widget.AdapterView
import com.pririvio.mainapp.main.movie.MovieFragment

/**
 * Spinner listener that notifies the movie fragment of a new selection
 */
internal class SpinnerSelectionListener(private val fragment: MovieFragment) : AdapterView.OnItemSelectedListener {
    /**
     * Every selection triggers a refresh, whatever position or id was chosen.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        with(MovieFragment) { fragment.onRefreshRequested() }
    }

    /**
     * Clearing the selection does nothing.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
