/*
 * Opens the dub list from home and checks that, once loaded, its movie list shows exactly the stub
 * server's two dubbed titles, in order.
 */
package com.pririvio.mainapp.main.dub

import android.view.View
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
class DubFragmentTest {
    @get:Rule val app = AppTestKit()

    @Test
    fun dubListShowsTheDubbedTitles() {
        app.launchHome()
        app.activity.showFragment(DubFragment.TAG)
        val list = app.screen(DubFragment.TAG).find<View>(R.id.rcv_movies)
        // The wait ends at the first non-empty list, so both titles must be present by then for
        // the assert below.
        app.idleUntil("dubbed titles") { app.titles(list).isNotEmpty() }
        assertEquals(listOf("Moon Cafe", "Paper Lanterns"), app.titles(list))
    }
}
