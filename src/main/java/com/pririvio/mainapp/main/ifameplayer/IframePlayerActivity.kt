/*
 * Plays a web video full screen in a WebView, using the URL from the "key_movie_url" extra.
 * onCreate sets up the window and WebView, then either wraps the URL in an iframe page or loads it
 * directly. It also posts IframePlayerStarter on the shared handler to run ten minutes later, and
 * onDestroy clears that handler. onPause and onResume pass through to the WebView. A back press
 * shows a confirm dialog that is built once and reused; its two buttons get
 * ConfirmDialogClickListener with codes 0 and 1.
 */
package com.pririvio.mainapp.main.ifameplayer

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.theartofdev.edmodo.cropper.CropImage
import com.pririvio.R
import kotlin.LazyThreadSafetyMode
import unnamed.IframePlayerStarter
import unnamed.IframeViewModel
import unnamed.IframeWebViewClient
import unnamed.ConfirmDialogClickListener
import unnamed.VideoChromeClient
import unnamed.ViewIds

class IframePlayerActivity : AppCompatActivity() {
    val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        CropImage.t(this, IframeViewModel::class, null, null) as IframeViewModel
    }
    /**
     * Holds the delayed IframePlayerStarter task; onDestroy removes everything posted here so it
     * cannot run after the activity is gone.
     */
    val handler = Handler()
    /**
     * Built on the first back press and then kept, so later presses show the same dialog instead
     * of stacking new ones.
     */
    var confirmDialog: Dialog? = null

    override fun onBackPressed() {
        if (confirmDialog == null) {
            confirmDialog = Dialog(this).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window?.setBackgroundDrawableResource(android.R.color.transparent)
                setContentView(R.layout.dialog_confirm)
                findViewById<TextView>(ViewIds.title)?.text = getString(R.string.confirm_title)
                findViewById<TextView>(ViewIds.description)?.text = getString(R.string.confirm_out_description)
                findViewById<TextView>(ViewIds.btn_cancel)?.setOnClickListener(
                    ConfirmDialogClickListener(0, this@IframePlayerActivity)
                )
                findViewById<TextView>(ViewIds.btn_ok)?.setOnClickListener(
                    ConfirmDialogClickListener(1, this@IframePlayerActivity)
                )
            }
        }
        // super.onBackPressed is never called, so the activity leaves only through whatever the
        // dialog's listeners do.
        confirmDialog?.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before setContentView; Android throws if a window feature is requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        setContentView(R.layout.activity_ifame_player)

        val url: String? = intent.getStringExtra("key_movie_url")

        // A null, empty or whitespace-only URL skips WebView setup and loading, and only the error
        // label is handled. The ten-minute task below is still posted.
        if (url.isNullOrBlank()) {
            CropImage.x(findViewById<TextView>(ViewIds.tv_error_load_video), false)
        } else {

            findViewById<WebView>(ViewIds.webview_video).apply {
                settings.apply {
                    javaScriptEnabled = true
                    allowContentAccess = true
                    domStorageEnabled = true
                    allowFileAccess = true
                    allowFileAccessFromFileURLs = false
                    allowUniversalAccessFromFileURLs = false
                }
            }

            findViewById<WebView>(ViewIds.webview_video).webViewClient = IframeWebViewClient(this, url)
            findViewById<WebView>(ViewIds.webview_video).webChromeClient = VideoChromeClient(this)

            // Example: a URL containing a&b is placed in src as a&amp;b, and a double quote
            // becomes &quot;.
            if (url.contains("https://netu.tv")) {
                // Escape the URL so it cannot break out of the src attribute
                val src = url.replace("&", "&amp;").replace("\"", "&quot;")
                val content = "<iframe width=\"100%\" height=\"100%\" id=\"tviframe\" " +
                        "src=\"$src\" webkitallowfullscreen=\"true\" mozallowfullscreen=\"true\" " +
                        "allowfullscreen=\"true\" frameborder=\"0\" scrolling=\"no\"></iframe>"
                findViewById<WebView>(ViewIds.webview_video).loadData(content, "text/html", "utf-8")
            } else {
                // Every URL without that host string is loaded directly, with no wrapping page.
                findViewById<WebView>(ViewIds.webview_video).loadUrl(url)
            }
        }

        // 60_000 * 10L is 600,000 ms, which is ten minutes.
        handler.postDelayed(IframePlayerStarter(this), 60_000 * 10L)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every callback and message on this handler, including the pending
        // IframePlayerStarter.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onPause() {
        super.onPause()
        findViewById<WebView>(ViewIds.webview_video).onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<WebView>(ViewIds.webview_video).onResume()
    }

    // Looks a view up once and keeps it for later calls.
    private var viewCache: HashMap<Int, View>? = null
    /**
     * The map is created on first use. A null lookup result is stored, but it counts as a miss on
     * the next call, so ids that are not found are looked up again each time.
     */
    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    companion object {
        val TAG: String = IframePlayerActivity::class.java.name
    }
}
