/*
 * A WebView client for the privacy policy page.
 */
package unnamed

import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Keeps the privacy policy's links inside the WebView.
 */
class PrivacyWebViewClient : WebViewClient() {
    /**
     * Returning false lets the WebView load each link itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean = false
}
