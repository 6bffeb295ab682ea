/*
 * Builds the BottomNavigation view under Robolectric with the app theme and checks how selecting a
 * tab reaches the listener and the highlighted tab. The second test covers ordering: a selection
 * made before the view is attached must survive the setup that runs once the view joins a window.
 */
package com.pririvio.base.ui

import android.app.Activity
import android.os.Looper
import android.view.ContextThemeWrapper
import com.pririvio.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BottomNavigationTest {
    @Test
    fun selectingATabByPositionTellsTheListenerAndHighlightsThatTab() {
        val navigation = BottomNavigation(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), null)
        // Drains the main looper so work the view posted during construction runs before the
        // listener is set and cannot be counted as a pick.
        shadowOf(Looper.getMainLooper()).idle()
        val picked = ArrayList<BottomNavigation.TabPosition>()
        navigation.setOnTabSelected(object : BottomNavigation.TabSelectedListener {
            override fun onTabSelected(position: BottomNavigation.TabPosition) {
                picked.add(position)
            }
        })

        // This one call must both notify the listener and mark the tab, as the assertions below
        // check.
        navigation.setSelectedTabView(BottomNavigation.TabPosition.SERIES_TAB)

        assertEquals(listOf(BottomNavigation.TabPosition.SERIES_TAB), picked)
        assertEquals(R.id.series, navigation.selectedTab!!.id)
        assertEquals("Series", navigation.selectedTab!!.tabLabel.text.toString())
    }

    @Test
    fun aTabSelectedDuringSetupKeepsItsHighlightOverTheDeferredHome() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val navigation = BottomNavigation(ContextThemeWrapper(host, R.style.AppTheme), null)
        // The tab is chosen while the view has no window yet, so the setup run on attach comes
        // after this call and must not replace it.
        navigation.setSelectedTabViewByPosition(BottomNavigation.TabPosition.USER_TAB)
        // Attached to a window, the view runs its deferred setup.
        host.setContentView(navigation)
        // Runs the work that attaching to the window queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.user, navigation.selectedTab!!.id)
    }
}
