/*
 * Reacts to a Boolean change on a SearchFragment in one of two modes, chosen by mode. Mode 0 sets
 * the movie adapter's showSubType and redraws the list. Mode 1 reruns the search with the text in
 * the search box and updates the history list's visibility. A null value is ignored, and any other
 * mode throws.
 */
package unnamed

import android.widget.EditText
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.theartofdev.edmodo.cropper.CropImage
import com.pririvio.R
import com.pririvio.mainapp.main.search.SearchFragment

class SearchObserver(val mode: Int, val target: Any) : Observer<Boolean> {

    override fun onChanged(value: Boolean?) {
        when (mode) {
            0 -> {
                val changed = value ?: return
                // Both modes cast target to SearchFragment, so any other target type fails here.
                val fragment = target as SearchFragment
                fragment.movieAdapter?.showSubType = changed
                fragment.movieAdapter?.notifyDataSetChanged()
            }
            1 -> {
                val changed = value ?: return
                val fragment = target as SearchFragment
                fragment.viewModel.search(fragment.requireView().findViewById<EditText>(R.id.search_movies).text.toString())
                // History stays visible while it is empty or the flag is set
                CropImage.x(fragment.requireView().findViewById<RecyclerView>(R.id.rcv_search_history), fragment.viewModel.searchHistory.value.isNullOrEmpty() || changed)
            }
            else -> throw NullPointerException()
        }
    }
}
