/*
 * Click handler that closes the given fragment's name dialog, doing nothing when that dialog is
 * null.
 */
package unnamed

import android.view.View

import com.pririvio.mainapp.main.detail.DetailFragment

class DismissClickListener(private val fragment: DetailFragment) : View.OnClickListener {

  override fun onClick(view: View) {
    fragment.setNameDialog?.dismiss()
  }
}
