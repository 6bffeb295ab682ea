/*
 * Sends a movie report from the detail screen's dialog. When either field is blank, it sends
 * nothing and shows no toast. Otherwise the report text joins manufacturer and model in upper
 * case, SDK level, the current geolocation value and the server-name field as the cause, and it is
 * sent with the app's user agent.
 */
package unnamed

import android.os.Build
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.pririvio.R
import com.pririvio.mainapp.main.detail.DetailFragment
import java.util.Locale

class ReportClickListener(private val fragment: DetailFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The dialog is dismissed first; its views are still found by the lookups that follow.
        fragment.dialog?.dismiss()
        val episodeName = fragment.dialog?.findViewById<EditText>(R.id.edt_episode_name)?.text?.toString()
        val serverName = fragment.dialog?.findViewById<EditText>(R.id.edt_server_name)?.text?.toString()
        // Null or whitespace-only input in either field ends the click silently.
        if (episodeName.isNullOrBlank() || serverName.isNullOrBlank()) return
        fragment.movieDetailViewModel
            .reportMovie(
                episodeName,
                "Phone info: " + Build.MANUFACTURER.uppercase(Locale.getDefault()) +
                    '-' + Build.MODEL.uppercase(Locale.getDefault()) + ": Android " +
                    Build.VERSION.SDK_INT + " \n" + "IPGeolocation data: " +
                    fragment.appConfigViewModel.ipGeolocationLiveData.value + " \n" +
                    "UserReport cause: " + serverName,
                fragment.appConfigViewModel.userAgent
            )
        // The success toast follows the reportMovie call directly and does not wait for any
        // result.
        Toast.makeText(
            fragment.requireContext(),
            fragment.getString(R.string.toast_repor_success),
            Toast.LENGTH_SHORT
        ).show()
    }
}
