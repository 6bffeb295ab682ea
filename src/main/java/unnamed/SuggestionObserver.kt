/*
 * Shows movie suggestions on DetailFragment when the update carries non-null data and the view
 * model's hideSuggestions is not true, with a null value counting as shown. It passes the
 * suggestion title and list views to CropImage.x with false, then replaces the suggest adapter's
 * movies and refreshes it. Null data leaves everything unchanged.
 */
package unnamed

import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.theartofdev.edmodo.cropper.CropImage
import com.pririvio.base.api.model.MovieSuggestionData
import com.pririvio.mainapp.main.detail.DetailFragment

class SuggestionObserver<T>(val detailFragment: DetailFragment) : Observer<T> {
    override fun onChanged(t: T) {
        val data = (t as MovieSuggestionData).data
        if (data != null) {
            if (DetailFragment.getViewModel(detailFragment).hideSuggestions.value != true) {
                CropImage.x(detailFragment.findCachedViewById(ViewIds.tv_suggest) as TextView, false)
                CropImage.x(detailFragment.findCachedViewById(ViewIds.rcv_movies_suggest) as RecyclerView, false)
                detailFragment.suggestAdapter?.apply {
                    movies = data
                    notifyDataSetChanged()
                }
            }
        }
    }
}
