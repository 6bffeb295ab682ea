/*
 * Click handler for the store screen; the action code chooses what happens.
 */
package unnamed

import android.view.View
import com.pririvio.mainapp.main.store.StoreFragment
import com.theartofdev.edmodo.cropper.CropImage

/** 0 goes back; 1 opens the crop screen for a new avatar. */
class StoreClickListener(private val action: Int, private val fragment: StoreFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> fragment.activity?.onBackPressed()
            // requireContext throws if the fragment is detached. Action codes other than 0 and 1
            // do nothing.
            1 -> CropImage.activity().start(fragment.requireContext(), fragment)
        }
    }
}
