/*
 * Click listener that dismisses the download list fragment's dialog, and does nothing when dialog
 * is null.
 */
package unnamed

import android.view.View
import com.pririvio.mainapp.main.download.DownloadListFragment

class DownloadDialogDismisser(
    private val fragment: DownloadListFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.dialog?.dismiss()
    }
}
