/*
 * On each search error emission, passes the progress bar, the not-found text and the result list
 * to CropImage.x with the flags shown, then clears the adapter's loading flag. The error value is
 * cast but not read.
 */
package unnamed

import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.theartofdev.edmodo.cropper.CropImage
import com.pririvio.R
import com.pririvio.mainapp.main.search.SearchFragment

class SearchErrorObserver(val fragment: SearchFragment) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        t as com.pririvio.base.api.model.Error?
        CropImage.x(fragment.requireView().findViewById<ProgressBar>(R.id.searching), true)
        CropImage.x(fragment.requireView().findViewById<TextView>(R.id.not_found_movie), false)
        CropImage.x(fragment.requireView().findViewById<RecyclerView>(R.id.rcv_search_movie), true)
        // Reset even when the emitted error is null; nothing happens if the adapter is null.
        fragment.adapter?.isLoading = false
    }
}
