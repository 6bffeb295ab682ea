/*
 * Places a web page's full-screen video view over the activity's window and removes it again. The
 * view and its callback are kept between the show and hide calls.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import com.pririvio.mainapp.main.ifameplayer.IframePlayerActivity

/** Lets the web player's video go full screen over the activity, and come back. */
class VideoChromeClient(private val activity: IframePlayerActivity) : WebChromeClient() {
    /**
     * Non-null only while a full-screen view is attached to the decor view.
     */
    private var customView: View? = null
    private var customViewCallback: CustomViewCallback? = null

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        // Hiding first removes any earlier view and notifies its callback, so at most one
        // full-screen view is ever attached.
        onHideCustomView()
        customView = view
        customViewCallback = callback
        (activity.window.decorView as FrameLayout).addView(
            view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    override fun onHideCustomView() {
        customView?.let { (activity.window.decorView as FrameLayout).removeView(it) }
        customView = null
        // Tells the WebView that its view is gone. Clearing the callback afterwards makes a second
        // hide call do nothing.
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
    }
}
