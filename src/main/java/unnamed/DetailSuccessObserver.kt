package unnamed

import androidx.lifecycle.Observer
import com.theartofdev.edmodo.cropper.CropImage
import com.pririvio.base.api.model.SuccessResponse
import com.pririvio.mainapp.main.detail.DetailFragment

class DetailSuccessObserver<T>(
    private val fragment: DetailFragment
) : Observer<T> {

    override fun onChanged(success: T) {
        // A null value, or success that is false or null, does nothing.
        if ((success as SuccessResponse?)?.success == true) {
            // Skipped while mainActivity is null.
            fragment.mainActivity?.let {
                fragment.sharedViewModel().loadUserInfo(CropImage.l(it))
            }
        }
    }
}
