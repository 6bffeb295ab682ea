/*
 * Opens the series tab of the home activity and checks its first list against the test server. It
 * then changes the sort spinner and waits for the list to come back in name order. The settle call
 * between the two steps keeps the reload caused by the spinner's first selection apart from the
 * reload for the new sort.
 */
package com.pririvio.mainapp.main.series

import android.view.View
import androidx.appcompat.widget.AppCompatSpinner
import com.pririvio.AppTestKit
import com.pririvio.R
import com.pririvio.mainapp.main.find
import com.pririvio.mainapp.main.screen
import com.pririvio.mainapp.main.titles
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SeriesFragmentTest {
    @get:Rule val app = AppTestKit()

    @Test
    fun seriesTabListsTheSeriesAndReloadsInTheChosenOrder() {
        app.launchHome()
        app.activity.findViewById<View>(R.id.series)!!.performClick()
        val view = app.screen(SeriesFragment.TAG)
        val list = view.find<View>(R.id.rcv_movies)
        app.idleUntil("series") { app.titles(list).isNotEmpty() }
        // The first load shows the series in the server's default order.
        assertEquals(listOf("Sky Blade", "Moon Cafe", "Jade River", "Star Harbor"), app.titles(list))
        // The spinner's first selection loads the list once more: its answer lands before the sort
        // changes, else it would stand for the new sort's first page.
        app.settle()

        // Sort position 3 must yield the alphabetical order given in byName.
        view.find<AppCompatSpinner>(R.id.sort_condition_spinner).setSelection(3)
        val byName = listOf("Jade River", "Moon Cafe", "Sky Blade", "Star Harbor")
        app.idleUntil("series by name") { app.titles(list) == byName }
    }
}
