/*
 * Handles category data for the search screen: it passes the searching progress bar to
 * CropImage.x, then appends every category title to the fragment's category adapter.
 */
package unnamed

import android.widget.ProgressBar

import androidx.lifecycle.Observer

import com.theartofdev.edmodo.cropper.CropImage
import com.pririvio.R
import com.pririvio.base.api.model.CategoryData
import com.pririvio.mainapp.main.search.SearchFragment

class SearchCategoryObserver(private val fragment: SearchFragment) : Observer<Any?> {
    override fun onChanged(it: Any?) {
        val categories = it as CategoryData?
        CropImage.x(
            fragment.findCachedViewById(R.id.searching) as ProgressBar,
            true
        )
        // A null result or data list leaves the adapter as it was, and a null title is added as an
        // empty string.
        categories?.data?.let { data ->
            val cats = mutableListOf<String>()
            for (category in data) {
                cats.add(category.title ?: "")
            }
            fragment.categoryAdapter?.let { adapter ->
                adapter.conditions.addAll(cats)
                adapter.notifyDataSetChanged()
            }
        }
    }
}
