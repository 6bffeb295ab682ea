/*
 * Launches home through AppTestKit and checks the system notice from the config. It shows, and
 * ticking don't-remind before closing stores its id. Once that id is stored, the notice stays
 * away.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.CheckBox
import com.pririvio.AppTestKit
import com.pririvio.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SystemNoticeDialogTest {
    @get:Rule
    val app = AppTestKit()

    private val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("wiwi_pref", Context.MODE_PRIVATE)

    /**
     * Takes the last shown SystemNoticeDialog that Robolectric recorded, or null if there is none.
     */
    private fun notice() = ShadowDialog.getShownDialogs().filterIsInstance<SystemNoticeDialog>().lastOrNull()

    @Test
    fun configNoticeShowsAndDontRemindIsStored() {
        app.launchHome()
        app.idleUntil("the notice") { notice()?.isShowing == true }
        val dialog = notice()!!
        assertEquals(listOf("Welcome", "New episodes every week."), app.texts(dialog.window!!.decorView).take(2))
        dialog.findViewById<CheckBox>(R.id.checkbox_dont_remind)!!.isChecked = true
        dialog.findViewById<View>(R.id.button_close)!!.performClick()
        assertFalse(dialog.isShowing)
        // The stored 1 is the shown notice's id; the -1 default would mean nothing was written.
        assertEquals(1, prefs.getInt("system_notice_not_show_id", -1))
    }

    @Test
    fun aNoticeNotToRemindStaysAway() {
        prefs.edit().putInt("system_notice_not_show_id", 1).apply()
        app.launchHome()
        // There is no dialog to wait for, so the test idles for a fixed second before checking
        // that none appeared.
        app.idleFor(1000)
        assertTrue(notice() == null)
    }
}
