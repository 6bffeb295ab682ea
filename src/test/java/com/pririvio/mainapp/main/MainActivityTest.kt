/*
 * Exercises MainActivity through AppTestKit and its stub server. It covers the start-up config and
 * user name, the server theme in the side menu, tab and drawer navigation, the side menu links,
 * the dark theme switch, and the maintenance, forced update and permission dialogs. Server
 * behaviour is set on app.server before launch, because the start path reads it. Dialog checks
 * read the texts of the latest showing dialog and press its ok_button.
 */
package com.pririvio.mainapp.main

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.GravityCompat
import com.pririvio.AppTestKit
import com.pririvio.R
import com.pririvio.base.api.model.SetUserNameRequest
import com.pririvio.base.ui.WiWiHeaderLayout
import com.pririvio.mainapp.main.home.HomeFragment
import com.pririvio.mainapp.main.movie.MovieFragment
import com.pririvio.mainapp.main.profile.ProfileFragment
import com.pririvio.mainapp.main.search.SearchFragment
import com.suke.widget.SwitchButton
import kotlinx.android.synthetic.main.activity_main.bottom_navigation
import kotlinx.android.synthetic.main.activity_main.drawer_layout
import kotlinx.android.synthetic.main.activity_main.side_menu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.NetStack

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val app = AppTestKit()

    /**
     * A getter, so each read sees what the activity has written.
     */
    private val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("wiwi_pref", Context.MODE_PRIVATE)

    /**
     * Gives an empty list when no dialog exists or the latest one is closed, so "in" checks simply
     * fail until the dialog appears.
     */
    private fun dialogTexts() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { app.texts(it.window!!.decorView) }.orEmpty()

    /**
     * Presses ok_button on the most recent dialog, whichever one that is.
     */
    private fun clickDialogButton() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok_button)!!.performClick()

    /** The server asks for a newer version: the forced update dialog shows. */
    private fun launchToTheUpdateDialog() = app.apply { server.minAppVersion = "2.1" }.launch()
        .also { app.idleUntil("the update dialog") { "Update required" in dialogTexts() } }

    @Test
    fun startUpShowsTheServersUserAndStoresItsConfig() {
        val api = NetStack().api
        // Creates a user on the server under another device id and names it, then stores its id so
        // the launch reads that user.
        val userId = api.getUserInfo(null, "another-phone").blockingFirst().body()!!.userId!!.toInt()
        api.setUserName(SetUserNameRequest(userId, "Mika")).blockingFirst()
        prefs.edit().putInt("user_id_key", userId).apply()

        val activity = app.launchHome()
        val header = activity.side_menu.getHeaderView(0)
        app.idleUntil("the user's name") { header.findViewById<TextView>(R.id.menu_username)!!.text == "Mika" }
        assertEquals("Mika", prefs.getString("user_name_key", null))
        // Config values from the server are saved in wiwi_pref at start, and the side menu colour
        // value also paints the menu's background.
        assertEquals("CC1AD845", prefs.getString("google_cast_app_id", null))
        assertEquals("#DE6E61", prefs.getString("theme_side_menu_normal_value", null))
        assertTrue(prefs.contains("show_ads_id_player"))
        assertEquals(Color.parseColor("#DE6E61"), (activity.side_menu.background as ColorDrawable).color)
        // ads start with the config's ad data; no network fills (the stand-ins)
        val viewModel = activity.viewModel
        assertEquals(listOf(true, true, false, false), listOf(viewModel.fanInitializedLiveData.value,
            viewModel.admobInitializedLiveData.value, viewModel.castFlagLiveData.value, viewModel.tapjoyConnectedLiveData.value))
        // Play services answer available: no install dialog
        assertFalse(ShadowDialog.getShownDialogs().any { app.texts(it.window!!.decorView).contains("Google Play services") })
    }

    @Test
    fun serverImageThemeFillsTheSideMenu() {
        // With side_menu_type 1, the side menu value is an image url on the stub server, so the
        // background stops being a ColorDrawable once the image loads.
        app.server.themeConfig = mapOf("header_type" to 0, "header_normal_value" to "#3355AA", "header_dark_value" to "#112233",
            "side_menu_type" to 1, "side_menu_normal_value" to "${app.server.base}images/side.png", "side_menu_dark_value" to "#000000")
        val activity = app.launchHome()
        app.idleUntil("the side menu image") { activity.side_menu.background !is ColorDrawable }
        assertEquals(1, prefs.getInt("theme_side_menu_type", 0))
        assertEquals("#3355AA", prefs.getString("theme_header_normal_value", null))
    }

    /**
     * Shared drawing target for drawerOpen; its pixels are never read.
     */
    private val frame = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)

    /** Drawing runs the drawer's slide. */
    private fun drawerOpen(activity: MainActivity): Boolean {
        activity.window.decorView.draw(Canvas(frame))
        return activity.drawer_layout.isDrawerOpen(GravityCompat.START)
    }

    @Test
    fun tabsSideMenuAndBackNavigate() {
        val activity = app.launchHome()
        // Opens the drawer through the menu button in the shown fragment's header.
        app.shown()!!.requireView().findViewById<WiWiHeaderLayout>(R.id.header_toolbar)!!.menuButton!!.performClick()
        app.idleUntil("the side menu") { drawerOpen(activity) }
        activity.side_menu.menu.performIdentifierAction(R.id.menu_search, 0)
        app.idleUntil("search") { app.shown() is SearchFragment }
        // Picking a side menu item also closes the drawer.
        app.idleUntil("the side menu closed") { !drawerOpen(activity) }
        activity.onBackPressed()
        app.idleUntil("back home") { app.shown() is HomeFragment }

        activity.bottom_navigation.findViewById<View>(R.id.movies)!!.performClick()
        app.idleUntil("movies") { app.shown() is MovieFragment }
        activity.bottom_navigation.findViewById<View>(R.id.user)!!.performClick()
        app.idleUntil("profile") { app.shown() is ProfileFragment }
        // Back from a tab returns to the tab shown before it, here movies, not home.
        activity.onBackPressed()
        app.idleUntil("back to movies") { app.shown() is MovieFragment }
    }

    @Test
    fun joinGroupAndContactUsOpenTheirLinks() {
        val activity = app.launchHome()
        activity.side_menu.menu.performIdentifierAction(R.id.menu_join_group, 0)
        val group = shadowOf(activity).nextStartedActivity
        activity.side_menu.menu.performIdentifierAction(R.id.menu_contact_us, 0)
        val contact = shadowOf(activity).nextStartedActivity
        // Both side menu items start VIEW intents with fixed urls.
        assertEquals(listOf(Intent.ACTION_VIEW, Intent.ACTION_VIEW), listOf(group.action, contact.action))
        assertEquals("https://www.facebook.com/groups/examplegroup", group.dataString)
        assertEquals("https://streamapp.example/#contact-us", contact.dataString)
    }

    @Test
    fun darkThemeSwitchStoresTheChoiceAndRestarts() {
        val activity = app.launchHome()
        // One click stores the flag, switches night mode and restarts MainActivity with
        // CLEAR_TASK, so the old task is replaced.
        activity.side_menu.getHeaderView(0).findViewById<SwitchButton>(R.id.theme_switch)!!.performClick()
        assertTrue(prefs.getBoolean("enable_dark_theme_key", false))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component?.className)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun maintenanceAnswerShowsTheMaintenanceDialogAndOkCloses() {
        app.server.maintenance = true
        val activity = app.launch()
        app.idleUntil("the maintenance dialog") { "Under maintenance" in dialogTexts() }
        assertTrue("The server is under maintenance. Please come back later." in dialogTexts())
        // OK on the maintenance dialog finishes the activity.
        clickDialogButton()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun forcedUpdateDownloadsTheServersApk() {
        val activity = launchToTheUpdateDialog()
        clickDialogButton()
        val downloads = shadowOf(activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals(1, downloads.requestCount)
        // The apk url is built on the stub server's base, so the download target comes from the
        // server's answer.
        assertEquals(Uri.parse("${app.server.base}media/app-update.apk"), shadowOf(downloads.getRequest(0)).uri)
    }

    @Test
    fun aFailedUpdateDownloadStopsPollingAndShowsTheUpdateDialogAgain() {
        val activity = launchToTheUpdateDialog()
        val update = ShadowDialog.getLatestDialog()
        clickDialogButton()
        val downloads = shadowOf(activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        val request = downloads.getRequest(0)
        // Marks the queued download failed, then starts polling it directly, and 2000 ms of idle
        // time lets the poll run.
        shadowOf(request).status = DownloadManager.STATUS_FAILED
        activity.trackDownloadProgress(shadowOf(request).id)
        app.idleFor(2000)

        assertTrue(update.isShowing)
        // No other dialog is showing, and the activity stays open so the update can be tried
        // again.
        assertFalse(ShadowDialog.getShownDialogs().any { it !== update && it.isShowing })
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aMessageAfterTheUpdateDialogClosesOnOkWithoutDownloading() {
        val activity = launchToTheUpdateDialog()
        // A message opened over the update dialog is cancelable, and its OK only closes it. No
        // download is queued, because the update dialog's OK is never pressed.
        activity.showMessageDialog("Notice", "Episode 2 is out.")
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(shadowOf(dialog).isCancelable)
        clickDialogButton()

        assertFalse(dialog.isShowing)
        val downloads = shadowOf(activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals(0, downloads.requestCount)
    }

    @Test
    fun permissionDialogOpensTheAppsSettings() {
        val activity = app.launchHome()
        activity.showPermissionDialog()
        assertTrue("Open settings" in dialogTexts())
        clickDialogButton()
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The settings intent names this app's own package.
        assertEquals("package:com.pririvio", settings.dataString)
    }
}
