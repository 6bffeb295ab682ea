/*
 * Closes ProfileFragment's name dialog on click. With no dialog held, the click does nothing.
 */
package unnamed

import android.view.View
import com.pririvio.mainapp.main.profile.ProfileFragment

class CancelClickListener(private val fragment: ProfileFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.nameDialog?.dismiss()
    }
}
