/*
 * Tests searching in SearchFragment, opened over the launched home activity. search() types a
 * keyword and taps the search button. A keyword search lists the matches and stores the keyword in
 * the local history database. An empty keyword searches by the type and category spinners and
 * stores nothing. touchSearchBox brings up the stored history under the box, and stored reads the
 * history table on a worker thread.
 */
package com.pririvio.mainapp.main.search

import android.view.MotionEvent
import android.view.View
import android.widget.EditText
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
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class SearchFragmentTest {
    @get:Rule val app = AppTestKit()

    private lateinit var view: View
    /**
     * This is a getter, so it follows whatever view open() last assigned; reading it before open()
     * throws, because view is lateinit.
     */
    private val results get() = view.find<View>(R.id.rcv_search_movie)

    private fun open(): SearchFragment {
        app.launchHome()
        app.activity.showFragment(SearchFragment.TAG, enableAnim = true)
        view = app.screen(SearchFragment.TAG)
        return app.fragment(SearchFragment.TAG)!!
    }

    private fun search(keyword: String) {
        view.find<EditText>(R.id.search_movies).setText(keyword)
        view.find<View>(R.id.btn_search).performClick()
    }

    /** A touch on the search box (focused, as Robolectric's activity doesn't track), which shows the matching history. */
    private fun touchSearchBox() {
        val box = view.find<EditText>(R.id.search_movies)
        shadowOf(app.activity).setCurrentFocus(box)
        // The touch lands at the centre of the box's visible rectangle on screen, so the
        // activity's touch handling sees it inside the box.
        val r = android.graphics.Rect().also { box.getGlobalVisibleRect(it) }
        app.activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0))
        app.idleFor(100)
    }

    private fun stored(fragment: SearchFragment): List<String> {
        var keywords = emptyList<String>()
        // The query runs on another thread and join() waits for it, so the list is filled before
        // it is returned.
        thread { keywords = fragment.viewModel.db.searchHistoryDao.getAll().map { it.keyWord } }.join()
        return keywords
    }

    @Test
    fun keywordSearchListsMatchesStoresTheKeywordAndAPastKeywordSearchesAgain() {
        val fragment = open()
        search("sky")
        app.idleUntil("matches") { app.titles(results) == listOf("Sky Blade") }
        assertEquals(listOf("sky"), stored(fragment))
        touchSearchBox()
        // The touch shows the history list, which holds the one stored keyword, "sky".
        assertEquals(listOf("sky"), app.texts(view.find(R.id.rcv_search_history)))

        search("zzz")
        app.idleUntil("not found") { view.find<View>(R.id.not_found_movie).isShown }
        assertEquals(emptyList<String>(), app.titles(results))

        // With the box empty, the touch lists the history; tapping the "sky" entry fills the box
        // and searches again.
        view.find<EditText>(R.id.search_movies).setText("")
        touchSearchBox()
        app.views(view.find(R.id.rcv_search_history)).first { it.id == R.id.key_word && (it as android.widget.TextView).text == "sky" }.performClick()
        app.idleUntil("past keyword searched") { app.titles(results) == listOf("Sky Blade") }
        assertEquals("sky", view.find<EditText>(R.id.search_movies).text.toString())
    }

    @Test
    fun emptyKeywordSearchesByTheFiltersAndStoresNothing() {
        val fragment = open()
        val category = view.find<AppCompatSpinner>(R.id.category_spinner)
        // The five categories arrive from the server, and must be loaded before the spinner can be
        // set by name.
        app.idleUntil("server categories") { category.adapter.count == 5 }
        // Movie type position 2 together with the category "Chinese" must match only "Jade River".
        view.find<AppCompatSpinner>(R.id.movie_type_spinner).setSelection(2)
        category.setSelection((0 until 5).first { category.adapter.getItem(it) == "Chinese" })
        search("")
        app.idleUntil("Chinese series") { app.titles(results) == listOf("Jade River") }
        assertEquals(emptyList<String>(), stored(fragment))
    }
}
