/*
 * Click listener that dismisses the profile fragment's coin dialog, and does nothing while that
 * dialog is null.
 */
package unnamed

import android.view.View
import com.pririvio.mainapp.main.profile.ProfileFragment

internal class DismissDialogClickListener(private val fragment: ProfileFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.coinDialog?.dismiss()
    }
}
