/*
 * A dialog button handler that opens this app's own store listing, found by the activity's package
 * name.
 */
package unnamed

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import com.pririvio.mainapp.main.MainActivity

/**
 * Opens the app's store page to rate it.
 */
class RateDialogListener(private val activity: MainActivity, private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        try {
            // If no store app takes market: links, ActivityNotFoundException sends the same id to
            // the web listing. Unlike the Play services listener, this one leaves the activity
            // open.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName)))
        }
    }
}
