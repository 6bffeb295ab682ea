/*
 * When the page finishes, passes the loading ProgressBar with true and the WebView with false to
 * CropImage.x, and limits navigation to the url given to the constructor.
 */
package unnamed

import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.theartofdev.edmodo.cropper.CropImage
import com.pririvio.R
import com.pririvio.mainapp.main.ifameplayer.IframePlayerActivity

class IframeWebViewClient(val activity: IframePlayerActivity, val url: String) : WebViewClient() {
  override fun onPageFinished(view: WebView?, url: String?) {
    super.onPageFinished(view, url)
    CropImage.x(activity.findCachedViewById(R.id.loading_video) as ProgressBar, true)
    CropImage.x(activity.findCachedViewById(R.id.webview_video) as WebView, false)
  }

  // Only the player's own url is loaded in the WebView
  override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
    // This is an exact string comparison, and returning true keeps the WebView from loading. So a
    // url differing only by a trailing slash or query, or a null url, is not loaded.
    return if (url == this.url) {
      false
    } else {
      true
    }
  }
}
