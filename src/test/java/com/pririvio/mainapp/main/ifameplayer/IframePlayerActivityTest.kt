/*
 * Drives the iframe player activity under Robolectric, started by an intent that carries the page
 * address under "key_movie_url". One test loads a page from the local test server directly and
 * calls the web view client's callbacks by hand. Finishing the page swaps the loading view for the
 * web view, only the given address may navigate, and leaving goes through a confirm dialog. The
 * other test checks that a page from one outside host is not loaded as an address but wrapped in
 * inline HTML.
 */
package com.pririvio.mainapp.main.ifameplayer

import android.content.Intent
import android.view.View
import android.webkit.WebView
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import com.pririvio.AppTestKit
import com.pririvio.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class IframePlayerActivityTest {
    @get:Rule val kit = AppTestKit()

    /**
     * setup() runs the activity through onCreate to onResume, so the web view has already been
     * told to load before any assertion runs.
     */
    private fun start(url: String) = Robolectric.buildActivity(
        IframePlayerActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), IframePlayerActivity::class.java).putExtra("key_movie_url", url)
    ).setup().get()

    @Test
    fun showsTheServersPageAndBlocksOtherPages() {
        val url = "http://127.0.0.1:18080/embed/1/1"
        val activity = start(url)
        val webView = activity.findViewById<WebView>(R.id.webview_video)!!
        val shadow = shadowOf(webView)
        assertEquals(url, shadow.lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)
        assertTrue(webView.settings.domStorageEnabled)

        // Robolectric's web view never finishes a page by itself, so the test calls the client's
        // callback directly.
        shadow.webViewClient.onPageFinished(webView, url)
        assertEquals(View.VISIBLE, webView.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loading_video)!!.visibility)
        // false lets the web view follow the address it was given; true for another path on the
        // same host means that navigation is swallowed.
        assertFalse(shadow.webViewClient.shouldOverrideUrlLoading(webView, url))
        assertTrue(shadow.webViewClient.shouldOverrideUrlLoading(webView, "http://127.0.0.1:18080/ads"))

        // Ten minutes on, the view model is told the player is ready.
        kit.idleFor(600_000)
        assertEquals(true, activity.viewModel.readyState.value)

        // Back does not finish the activity at once: it finishes only after OK is tapped in the
        // dialog.
        activity.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_ok)!!.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aNetuPageIsEmbeddedInAnIframe() {
        val activity = start("https://netu.tv/watch?v=1&t=2")
        val data = shadowOf(activity.findViewById<WebView>(R.id.webview_video)!!).lastLoadData
        // The query's & appears as &amp; inside the src attribute, so the test matches the escaped
        // form; the message argument prints the whole HTML if the check fails.
        assertTrue(data.data, data.data.contains("src=\"https://netu.tv/watch?v=1&amp;t=2\""))
        assertEquals("text/html", data.mimeType)
    }
}
