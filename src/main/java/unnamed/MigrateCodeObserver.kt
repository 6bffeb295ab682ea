/*
 * Shows a UserBackup's backup code in a dialog held by ProfileFragment, and a null code does
 * nothing. The dialog is built only while shopDialog is null: untitled, on a transparent
 * background, with its close button wired to ProfileDismissListener. After that it is reused, so
 * each update only rewrites the code text and shows the dialog again.
 */
package unnamed

import android.app.Dialog
import android.view.Window
import android.widget.TextView
import androidx.lifecycle.Observer
import com.pririvio.R
import com.pririvio.base.api.model.UserBackup
import com.pririvio.mainapp.main.profile.ProfileFragment

class MigrateCodeObserver<T>(val profileFragment: ProfileFragment) : Observer<T> {
    override fun onChanged(t: T) {
        (t as UserBackup).backupCode?.apply {
            profileFragment.shopDialog?: profileFragment.run {
                profileFragment.shopDialog = Dialog(requireContext())

                shopDialog?.apply {
                    requestWindowFeature(Window.FEATURE_NO_TITLE)
                    window?.setBackgroundDrawableResource(android.R.color.transparent)
                    setContentView(R.layout.dialog_show_migrate_code)

                    findViewById<TextView>(ViewIds.btn_close)?.setOnClickListener(
                        ProfileDismissListener(profileFragment)
                    )
                }
            }

            profileFragment.shopDialog?.findViewById<TextView>(ViewIds.tv_code)?.text = this
            profileFragment.shopDialog?.show()
        }
    }
}
