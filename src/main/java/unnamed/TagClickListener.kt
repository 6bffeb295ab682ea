/*
 * On click, sets tagSearchActive on the fragment first and then asks its detailViewModel to open
 * this tag.
 */
package unnamed

import android.view.View
import com.pririvio.mainapp.main.detail.DetailFragment

class TagClickListener(
  val fragment: DetailFragment,
  val tag: String
) : View.OnClickListener {

  override fun onClick(v: View?) {
    fragment.tagSearchActive = true
    fragment.detailViewModel.openTag(tag)
  }

}
