/*
 * A dialog button handler that sends the user to the Google Play services store listing and then
 * ends the activity.
 */
package unnamed

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import com.pririvio.mainapp.main.MainActivity

/**
 * Opens Google Play services in the store and closes the app, which can't run without them.
 */
class PlayServicesDialogListener(private val activity: MainActivity, private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        try {
            // The market: scheme needs a store app to handle it; without one, startActivity throws
            // ActivityNotFoundException and the web listing below is opened instead.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gms")))
        }
        // Finish runs after either start succeeds; if the web fallback also finds no activity,
        // that exception escapes and finish is never reached.
        activity.finish()
    }
}
