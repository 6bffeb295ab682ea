package unnamed

import android.view.View
import com.pririvio.mainapp.main.profile.ProfileFragment

class ProfileDismissListener(private val fragment: ProfileFragment) : View.OnClickListener {
  override fun onClick(view: View) {
    // With no shop dialog open, the click does nothing.
    fragment.shopDialog?.dismiss()
  }
}
