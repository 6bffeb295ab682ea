/*
 * Dialog that shows a notice either natively, as title, message and link text, or, when its type
 * equals the web-view value, as a web page loaded from htmlUrl. The caller sets notice before
 * calling show(), because show() reads it to pick and fill one of the two layouts. onCreate only
 * builds the window and hands the dialog to the close button's listener. Links that leave the
 * notice are opened in another app through openLink.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.Window
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.pririvio.R
import com.pririvio.base.api.model.Notice
import com.pririvio.base.api.model.NoticeType

class SystemNoticeDialog(context: Context) : Dialog(context) {

  var notice: Notice? = null
  var callback: ResultCallback? = null

  interface ResultCallback {
    fun onResult(isDontRemind: Boolean)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The title feature must be requested before setContentView, or the platform throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    if (window != null) {
      // Only the layout's own background is drawn, not the default dialog frame.
      window?.setBackgroundDrawableResource(android.R.color.transparent)
    }
    setContentView(R.layout.dialog_system_notice)
    findViewById<TextView>(ViewIds.button_close).setOnClickListener(DontRemindClickListener(this))
  }

  @SuppressLint("SetJavaScriptEnabled")
  override fun show() {
    // super.show() runs onCreate on first use, so the views below exist before they are looked up.
    super.show()
    if (notice?.type != NoticeType.WEB_VIEW.value) {
        findViewById<WebView>(ViewIds.webview_content).gone()
        findViewById<ProgressBar>(ViewIds.web_loading).gone()
        findViewById<RelativeLayout>(ViewIds.native_content).visible()
        // A null title or message leaves the layout's existing text in place.
        notice?.title?.also {
          findViewById<TextView>(ViewIds.title).text = it.parseAsHtml()
        }
        notice?.message?.also {
          findViewById<TextView>(ViewIds.description).text = it.parseAsHtml()
        }
        // The listener is attached even when the link text stays hidden.
        findViewById<TextView>(ViewIds.content_link).setOnClickListener {
          openLink(notice?.link)
        }
        // Link text is shown only when both linkTitle and title are non-blank; otherwise
        // content_link keeps its visibility from the layout.
        if (!notice?.linkTitle.isNullOrBlank()
          && !notice?.title.isNullOrBlank()) {
          notice?.linkTitle?.also {
            findViewById<TextView>(ViewIds.content_link).visible()
            findViewById<TextView>(ViewIds.content_link).text = it.parseAsHtml()
          }
        }
    } else {
        findViewById<WebView>(ViewIds.webview_content).visible()
        findViewById<RelativeLayout>(ViewIds.native_content).gone()
        // This url is also captured by shouldOverrideUrlLoading to tell the notice page apart from
        // other links.
        val url = notice?.htmlUrl ?: ""
        findViewById<WebView>(ViewIds.webview_content).apply {
          // JavaScript and DOM storage are on for the notice page, while all file access is turned
          // off.
          settings.apply {
            javaScriptEnabled = true
            allowContentAccess = true
            domStorageEnabled = true
            allowFileAccess = false
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
          }
          webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
              super.onPageFinished(view, url)
              // Together with onPageStarted, this shows the spinner for each page load that stays
              // inside the WebView.
              this@SystemNoticeDialog.findViewById<ProgressBar>(ViewIds.web_loading).gone()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
              super.onPageStarted(view, url, favicon)
              this@SystemNoticeDialog.findViewById<ProgressBar>(ViewIds.web_loading).visible()
            }

            override fun shouldOverrideUrlLoading(view: WebView?, link: String?): Boolean {
              // Only the notice page itself loads inside the dialog; other links open externally
              if(link == url){
                return false
              }
              openLink(link)
              return true
            }
          }
          webChromeClient = object: WebChromeClient(){
            // Uses the app logo as the video poster when the platform supplies none.
            override fun getDefaultVideoPoster(): Bitmap? {
              return if (super.getDefaultVideoPoster() == null) {
                BitmapFactory.decodeResource(this@SystemNoticeDialog.context.resources,
                  R.drawable.app_logo_web)
              } else{
                super.getDefaultVideoPoster()
              }
            }
          }
        }
        // The URL is loaded only after both clients are set, so the first page load already
        // reaches them.
        findViewById<WebView>(ViewIds.webview_content).loadUrl(url)
    }

  }

  /**
   * Opens the link through ACTION_VIEW in a new task, which a start from a non-Activity context
   * requires. Any failure, such as no app handling the URI, is printed and swallowed, so the
   * dialog stays open.
   */
  private fun openLink(link: String?) {
    try {
      context.startActivity(Intent(Intent.ACTION_VIEW,
        Uri.parse(link)).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
      })
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

}
