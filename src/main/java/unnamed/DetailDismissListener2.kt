/*
 * Click listener that dismisses the given fragment's dialog, and does nothing when the fragment
 * has none.
 */
package unnamed

import android.view.View
import com.pririvio.mainapp.main.detail.DetailFragment

class DetailDismissListener2(
    private val fragment: DetailFragment
): View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.dialog?.dismiss()
    }
}
