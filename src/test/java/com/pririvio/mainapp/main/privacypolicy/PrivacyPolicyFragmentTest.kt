/*
 * Opens the privacy policy from the side menu of the home activity. It checks that the fragment
 * loads the policy page into a web view and that the header's back button returns to HomeFragment.
 * performIdentifierAction fires the menu item as if the user had chosen it, and idleUntil waits
 * out the fragment transaction in each direction.
 */
package com.pririvio.mainapp.main.privacypolicy

import android.webkit.WebView
import com.pririvio.AppTestKit
import com.pririvio.R
import com.pririvio.base.ui.WiWiHeaderLayout
import com.pririvio.mainapp.main.home.HomeFragment
import kotlinx.android.synthetic.main.activity_main.side_menu
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PrivacyPolicyFragmentTest {
    @get:Rule
    val app = AppTestKit()

    @Test
    fun privacyPolicyOpensItsPageAndBackLeavesIt() {
        val activity = app.launchHome()
        activity.side_menu.menu.performIdentifierAction(R.id.menu_privacy_policy, 0)
        app.idleUntil("the privacy policy") { app.shown() is PrivacyPolicyFragment }
        val view = app.shown()!!.requireView()
        // Robolectric records the last address the web view was asked to load, so this checks the
        // request, not a rendered page.
        assertEquals("https://tv-app.example/privacy-policy.html", shadowOf(view.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        view.findViewById<WiWiHeaderLayout>(R.id.header_toolbar)!!.backButton!!.performClick()
        app.idleUntil("home again") { app.shown() is HomeFragment }
    }
}
