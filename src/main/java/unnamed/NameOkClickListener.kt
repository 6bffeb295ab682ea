/*
 * Each listener holds the name fixed at construction; a click passes it to
 * profileViewModel.setUserName and then dismisses nameDialog and avatarDialog, skipping any that
 * are null.
 */
package unnamed

import android.view.View
import com.pririvio.mainapp.main.profile.ProfileFragment

/** Confirms [name]: sends it to the server and closes the confirm and set-name dialogs. */
class NameOkClickListener(private val fragment: ProfileFragment, private val name: String) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.profileViewModel.setUserName(name)
        fragment.nameDialog?.dismiss()
        fragment.avatarDialog?.dismiss()
    }
}
