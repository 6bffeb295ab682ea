package unnamed

import android.app.Activity
import android.view.View
import com.pririvio.mainapp.main.ifameplayer.IframePlayerActivity
import com.pririvio.mainapp.main.player.PlayerActivity

/** The players' leave dialog: 0 (cancel) closes the dialog, 1 (ok) closes the player. */
class ConfirmDialogClickListener(private val action: Int, private val activity: Activity) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            // Only the two player activities hold a confirm dialog, so for any other activity, or
            // a null dialog, cancel does nothing.
            0 -> when (activity) {
                is PlayerActivity -> activity.confirmDialog?.dismiss()
                is IframePlayerActivity -> activity.confirmDialog?.dismiss()
            }
            // finish exists on every Activity, so ok needs no type check. Action numbers other
            // than 0 and 1 are ignored.
            1 -> activity.finish()
        }
    }
}
