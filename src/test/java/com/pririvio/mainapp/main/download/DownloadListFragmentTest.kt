/*
 * Tests the downloaded-videos screen with a ContentProvider registered under the MediaStore
 * authority. The provider answers the screen's queries with three video rows, and
 * ShadowMediaMetadataRetriever gives one of them a duration. openDownloads grants read permission,
 * installs both, opens the screen from the side menu and waits for three rows. The tests then
 * sort, filter, open, delete and close the screen, and check the list, the dialogs, the started
 * intents and the ad listener. Rows are picked by their file_name text, and only laid-out rows are
 * visible to the helpers.
 */
package com.pririvio.mainapp.main.download

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.LoadAdError
import com.google.android.material.navigation.NavigationView
import com.pririvio.AppTestKit
import com.pririvio.R
import com.pririvio.mainapp.main.player.PlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class DownloadListFragmentTest {
    @get:Rule val kit = AppTestKit()

    /** The phone's media store: the videos the app downloaded into PririVio. */
    class MediaStoreRows : ContentProvider() {
        override fun onCreate() = true
        // Rows are added only for the external video URI; any other URI gets an empty cursor with
        // the requested columns. MatrixCursor.addRow throws when the value count differs from the
        // column count, so the screen's projection must name six columns, in this order.
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
            MatrixCursor(projection).apply { if (uri == MediaStore.Video.Media.EXTERNAL_CONTENT_URI) rows.forEach { addRow(it) } }
        // What MediaStore.createDeleteRequest asks for: the system's confirmation screen.
        override fun call(method: String, arg: String?, extras: Bundle?) = Bundle().apply {
            // Every method name gets this same bundle with an immutable PendingIntent.
            putParcelable("result", PendingIntent.getActivity(context, 0, Intent(), PendingIntent.FLAG_IMMUTABLE))
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        // delete and update change nothing and report zero rows, so every query sees the same
        // three rows.
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

        companion object {
            val rows = listOf<Array<Any>>(
                arrayOf(1L, "/storage/emulated/0/Download/PririVio/Bravo.mp4", "Bravo.mp4", 2_097_152, "video/mp4", "1700000300"),
                arrayOf(2L, "/storage/emulated/0/Download/PririVio/Alpha.mp4", "Alpha.mp4", 1_048_576, "video/mp4", "1700000100"),
                arrayOf(3L, "/storage/emulated/0/Download/PririVio/Charlie.mp4", "Charlie.mp4", 3_145_728, "video/mp4", "1700000200"),
            )
        }
    }

    private fun openDownloads(): DownloadListFragment {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app as android.app.Application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        Robolectric.setupContentProvider(MediaStoreRows::class.java, MediaStore.AUTHORITY)
        // 3,725,000 ms is 3,725 s, or 1 h 2 min 5 s, which the row shows as 01:02:05.
        ShadowMediaMetadataRetriever.addMetadata(
            DataSource.toDataSource(app, Uri.parse("content://media/external/video/media/2")),
            MediaMetadataRetriever.METADATA_KEY_DURATION, "3725000"
        )
        kit.launchHome().findViewById<NavigationView>(R.id.side_menu)!!.menu.performIdentifierAction(R.id.menu_video_downloaded, 0)
        kit.idleUntil("the downloaded videos") { rows().size == 3 }
        return kit.fragment(DownloadListFragment.TAG)!!
    }

    private fun rows(): List<View> = kit.activity.findViewById<RecyclerView>(R.id.rcv_downloaded_video)
        ?.let { list -> (0 until list.childCount).map { list.getChildAt(it) } } ?: emptyList()

    private fun names() = rows().map { it.findViewById<TextView>(R.id.file_name)!!.text.toString() }

    private fun row(name: String) = rows().first { it.findViewById<TextView>(R.id.file_name)!!.text.toString() == name }

    @Test
    fun listsSortsAndFiltersTheDownloadedVideos() {
        openDownloads()
        // The default order follows the last column from highest to lowest: Bravo's, then
        // Charlie's, then Alpha's.
        assertEquals(listOf("Bravo.mp4", "Charlie.mp4", "Alpha.mp4"), names())
        assertEquals("01:02:05", row("Alpha.mp4").findViewById<TextView>(R.id.duration)!!.text.toString())
        // 2,097,152 bytes shows as 2MB, followed by a separator and the creation time.
        assertTrue(row("Bravo.mp4").findViewById<TextView>(R.id.created_at)!!.text.startsWith("2MB · "))

        val sort = kit.activity.findViewById<Spinner>(R.id.sort_condition_spinner)!!
        sort.setSelection(1)
        kit.idleFor(100)
        // Alpha, Bravo and Charlie rise in both name and size, so either sort key gives these two
        // orders.
        assertEquals(listOf("Alpha.mp4", "Bravo.mp4", "Charlie.mp4"), names())
        sort.setSelection(2)
        kit.idleFor(100)
        assertEquals(listOf("Charlie.mp4", "Bravo.mp4", "Alpha.mp4"), names())

        // " BRA " matches only Bravo, so the query is trimmed and compared without regard to case.
        kit.activity.findViewById<EditText>(R.id.edt_search)!!.setText(" BRA ")
        kit.idleFor(100)
        assertEquals(listOf("Bravo.mp4"), names())
    }

    @Test
    fun aVideoOpensInThePlayer() {
        openDownloads()
        row("Alpha.mp4").performClick()
        // Tapping the row starts PlayerActivity with the row's content URI, its name and a type of
        // "Series".
        val intent = shadowOf(kit.activity).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, intent.component!!.className)
        assertEquals("content://media/external/video/media/2", intent.getStringExtra("key_movie_url"))
        assertEquals("Alpha.mp4", intent.getStringExtra("key_movie_name"))
        assertEquals("Series", intent.getStringExtra("key_movie_type"))

        // Building the activity from that intent shows the URI reaches the player's media source
        // unchanged.
        val player = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get().player!!
        assertEquals("content://media/external/video/media/2", player.mediaSource.uri.toString())
    }

    @Test
    fun aConfirmedDeleteRemovesTheRow() {
        openDownloads()
        row("Charlie.mp4").findViewById<View>(R.id.btn_delete)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Delete Charlie.mp4 from this device?", dialog.findViewById<TextView>(R.id.description)!!.text.toString())
        dialog.findViewById<View>(R.id.btn_ok)!!.performClick()
        assertFalse(dialog.isShowing)
        // The system asks the user; the user agrees.
        val request = shadowOf(kit.activity).lastIntentSenderRequest
        // The request is answered with its own code and RESULT_OK. The provider's rows never
        // change, so Charlie must leave the list without a reload.
        shadowOf(kit.activity).callOnActivityResult(request.requestCode, Activity.RESULT_OK, null)
        kit.idleFor(100)
        assertEquals(listOf("Bravo.mp4", "Alpha.mp4"), names())
    }

    @Test
    fun anInterstitialFailureArrivingAfterTheScreenClosedIsNotRetried() {
        val fragment = openDownloads()
        // Ads start once Tapjoy connects; its stand-in never does.
        kit.activity.viewModel.adsFlagLiveData.value = true
        // The private field is read by reflection, so renaming interstitialAd makes this throw
        // NoSuchFieldException.
        val ad = DownloadListFragment::class.java.getDeclaredField("interstitialAd")
            .apply { isAccessible = true }.get(fragment) as InterstitialAd
        kit.activity.onBackPressed()
        kit.idleUntil("the screen closed") { fragment.view == null }

        // The screen's own listener is wrapped, so each failure is counted and still passed on to
        // it.
        val listener = ad.adListener
        var failures = 0
        ad.adListener = object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError?) { failures++; listener.onAdFailedToLoad(error) }
        }
        // The failure arrives only after the view is gone. The two-minute idle gives any further
        // load time to fail again, and the count must stay at one.
        ad.adListener.onAdFailedToLoad(LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill."))
        kit.idleFor(120_000)
        assertEquals(1, failures)
    }

    @Test
    fun withoutStoragePermissionTheSettingsDialogShows() {
        kit.launchHome().findViewById<NavigationView>(R.id.side_menu)!!.menu.performIdentifierAction(R.id.menu_video_downloaded, 0)
        kit.idleFor(500)
        val fragment = kit.fragment<DownloadListFragment>(DownloadListFragment.TAG)!!
        // Answers request code 1001 with a denial; -1 is PackageManager.PERMISSION_DENIED, and
        // this test never grants the permission.
        fragment.onRequestPermissionsResult(1001, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), intArrayOf(-1))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(
            kit.activity.getString(R.string.dialog_request_permission_title),
            dialog.findViewById<TextView>(R.id.title)!!.text.toString()
        )
    }
}
