/*
 * Chrome client for the privacy policy fragment that decodes the app logo from resources and uses
 * it as the video poster whenever the default poster is null.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.webkit.WebChromeClient
import com.pririvio.R
import com.pririvio.mainapp.main.privacypolicy.PrivacyPolicyFragment

class PrivacyWebChromeClient(
    private val fragment: PrivacyPolicyFragment
) : WebChromeClient() {
    override fun getDefaultVideoPoster(): Bitmap? {
        return super.getDefaultVideoPoster() ?: BitmapFactory.decodeResource(
            fragment.resources,
            R.drawable.app_logo_web
        )
    }
}
