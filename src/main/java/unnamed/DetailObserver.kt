/*
 * Reacts to LiveData updates for DetailFragment, and kind picks the branch. With kind 0, the value
 * is cast to Error, the download adapter leaves manual-proxy mode and refreshes, and the download
 * icon and loading bar go to CropImage. With kind 1, the value is only cast. Any other kind throws
 * NullPointerException on every update.
 */
package unnamed

import android.widget.ImageView
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import com.theartofdev.edmodo.cropper.CropImage
import com.pririvio.base.api.model.Error
import com.pririvio.mainapp.main.detail.DetailFragment

class DetailObserver<T>(val kind: Int, val fragment: DetailFragment) : Observer<T> {
    override fun onChanged(t: T) {
        when (kind) {
            0 -> {
                (t as Error)
                fragment.downloadServerAdapter?.apply {
                    isDownloadManualProxy = false
                    notifyDataSetChanged()
                }
                CropImage.X(fragment.findCachedViewById(ViewIds.ic_download_movie) as ImageView)
                CropImage.v(fragment.findCachedViewById(ViewIds.ic_loading_download) as ProgressBar)
            }
            1 -> {
                (t as Error)
            }
            else -> throw NullPointerException()
        }
    }
}
