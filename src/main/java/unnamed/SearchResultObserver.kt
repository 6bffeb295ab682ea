/*
 * Applies each search result to a SearchFragment: the searching bar goes to CropImage.x with true,
 * then, only when the result has data, the movies are added to the fragment's adapter for the
 * reported page and the list goes to CropImage.x with false. The not-found text is handled the
 * same way when the adapter is present and still empty.
 */
package unnamed

import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.theartofdev.edmodo.cropper.CropImage
import com.pririvio.base.api.model.SearchData
import com.pririvio.mainapp.main.search.SearchFragment

class SearchResultObserver<T>(val fragment: SearchFragment) : Observer<T> {
    override fun onChanged(result: T) {
        // The unchecked cast throws ClassCastException if the observed value is not SearchData.
        val searchResult = result as SearchData
        CropImage.x(fragment.findCachedViewById(ViewIds.searching) as ProgressBar, true)
        val movie = searchResult.data
        movie?.let {
            // A missing page number is passed as page 0.
            val currentPage = searchResult.currentPage?.toInt() ?: 0
            fragment.movieAdapter?.addMovies(movie, currentPage)
            CropImage.x(fragment.findCachedViewById(ViewIds.rcv_search_movie) as RecyclerView, false)
            val adapter = fragment.movieAdapter
            if (adapter != null && adapter.itemCount == 0) {
                CropImage.x(fragment.findCachedViewById(ViewIds.not_found_movie) as TextView, false)
            }
        }
    }

}
