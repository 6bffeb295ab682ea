/*
 * Dismisses the detail fragment's current dialog on click, and does nothing when no dialog is set.
 */
package unnamed

import android.view.View
import com.pririvio.mainapp.main.detail.DetailFragment

class DetailDismissListener(private val fragment: DetailFragment) : View.OnClickListener {
  override fun onClick(view: View) {
    fragment.currentDialog?.dismiss()
  }
}
