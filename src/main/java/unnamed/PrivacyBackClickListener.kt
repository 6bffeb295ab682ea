/*
 * Handles the back button in the privacy policy screen's header.
 */
package unnamed

import com.pririvio.base.ui.WiWiHeaderLayout
import com.pririvio.mainapp.main.privacypolicy.PrivacyPolicyFragment

/**
 * The header's back button leaves the privacy policy the way the system back does.
 */
class PrivacyBackClickListener(private val fragment: PrivacyPolicyFragment) : WiWiHeaderLayout.BackClickListener {
    override fun onBackClick() {
        // Does nothing when the fragment is no longer attached to an activity.
        fragment.activity?.onBackPressed()
    }
}
