/*
 * Confirm handler for the profile's set-name dialog.
 */
package unnamed

import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.pririvio.R
import com.pririvio.mainapp.main.profile.ProfileFragment

/**
 * Reads the name typed in the set-name dialog and asks to confirm it. The first name is free; a
 * change needs [coins] to cover [price], else it is refused here.
 */
class SetUserNameClickListener(
    private val fragment: ProfileFragment,
    private val firstTime: Boolean,
    private val coins: Int,
    private val price: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // A missing dialog or text field yields an empty name instead of a crash, and surrounding
        // spaces are trimmed, so " abc " becomes "abc".
        val name = fragment.avatarDialog?.findViewById<EditText>(R.id.edt_user_name)?.text?.toString()?.trim() ?: ""
        // Example: not the first time, 80 coins and a price of 100 shows the toast and stops; 100
        // coins at a price of 100 passes.
        if (!firstTime && coins < price) {
            Toast.makeText(fragment.context, fragment.getString(R.string.toast_not_enough_coins), Toast.LENGTH_SHORT).show()
            return
        }
        // The name can still be empty here; this listener never checks it.
        ProfileFragment.showNameDialog(fragment, name)
    }
}
