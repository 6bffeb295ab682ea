/*
 * Shows a fixed privacy-policy web page in a WebView while the host MainActivity keeps its bottom
 * navigation visible and its drawer locked closed. onCreateView only inflates the layout.
 * onActivityCreated then stores the host, wires the header back button, configures the WebView and
 * starts the load. onDestroyView later unlocks the drawer through the stored host.
 */
package com.pririvio.mainapp.main.privacypolicy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.drawerlayout.widget.DrawerLayout
import com.pririvio.R
import com.pririvio.base.ui.BaseFragment
import com.pririvio.base.ui.WiWiHeaderLayout
import com.pririvio.mainapp.main.MainActivity
import unnamed.PrivacyBackClickListener
import unnamed.PrivacyWebChromeClient
import unnamed.PrivacyWebViewClient
import unnamed.ViewIds

class PrivacyPolicyFragment : BaseFragment() {

    /**
     * Set in onActivityCreated and read again in onDestroyView. While it is still null, the safe
     * calls there simply do nothing.
     */
    private var mainActivity: MainActivity? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_privacy_policy, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The host must be MainActivity: the unchecked cast throws if the activity is of another
        // type or null.
        mainActivity = activity as MainActivity
        mainActivity?.setBottomNavigationVisible(true)
        // Paired with the unlock in onDestroyView, so the state set here lasts only while this
        // view exists.
        mainActivity?.lockDrawer(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        requireView().findViewById<WiWiHeaderLayout>(ViewIds.header_toolbar)
            .setOnBackClickListener(PrivacyBackClickListener(this))

        // Settings are applied before loadUrl so the first page load already runs with JavaScript
        // and DOM storage enabled.
        val webSettings = requireView().findViewById<WebView>(ViewIds.webview).settings
        webSettings.run {
            javaScriptEnabled = true
            allowContentAccess = true
            domStorageEnabled = true
            builtInZoomControls = false
        }
        // Both clients are attached before loadUrl so they also see the first navigation.
        requireView().findViewById<WebView>(ViewIds.webview).apply {
            webViewClient = PrivacyWebViewClient()
            webChromeClient = PrivacyWebChromeClient(this@PrivacyPolicyFragment)
        }
        requireView().findViewById<WebView>(ViewIds.webview)
            .loadUrl("https://tv-app.example/privacy-policy.html")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mainActivity?.lockDrawer(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    companion object {
        val TAG: String = PrivacyPolicyFragment::class.java.name
    }
}
