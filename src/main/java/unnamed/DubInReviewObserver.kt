/*
 * Feeds a Boolean LiveData into the dub list adapter's showSubType and redraws every row, because
 * the flag affects each item.
 */
package unnamed

import androidx.lifecycle.Observer
import com.pririvio.mainapp.main.dub.DubFragment

class DubInReviewObserver(private val fragment: DubFragment) : Observer<Boolean?> {

  override fun onChanged(t: Boolean?) {
    // A null value or a missing adapter leaves the list unchanged.
    t?.let {
      fragment.adapter?.apply {
        showSubType = it
        notifyDataSetChanged()
      }
    }
  }
}
