/*
 * Shares helpers among the detail tests. openDetail opens a detail screen and blocks until it has
 * loaded. The smaller helpers find views, the top dialog, list rows and the stored library, and
 * throw a null-pointer error when something is absent.
 */
package com.pririvio.mainapp.main.detail

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pririvio.AppTestKit
import org.robolectric.shadows.ShadowDialog
import unnamed.InjectionContextHolder
import unnamed.LibraryRepository
import unnamed.ViewIds
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** Opens a detail screen as the app's lists do (newInstance with its tag, then showFragment). */
fun AppTestKit.openDetail(movieId: Int, prepare: () -> Unit = {}): DetailFragment {
    launchHome()
    // prepare runs after home is up and before the detail fragment exists, so anything it stores
    // is present when the screen first loads.
    prepare()
    val tag = DetailFragment.createTag(movieId)
    activity.showFragment(tag, DetailFragment.newInstance(movieId, tag), true)
    idleUntil("the detail screen") { fragment<DetailFragment>(tag)?.view != null }
    val detail = fragment<DetailFragment>(tag)!!
    // The screen counts as loaded when the title is non-empty, the adapter holds at least one
    // episode and no comment load is running. A missing adapter counts as zero episodes.
    idleUntil("the detail, its episodes and comments") {
        text(detail.requireView(), ViewIds.tv_movie_name).isNotEmpty() && (detail.episodeAdapter?.episodes?.size ?: 0) > 0 &&
            !detail.isLoadingComments
    }
    return detail
}

fun text(root: View, id: Int): String = root.findViewById<TextView>(id)!!.text.toString()

fun AppTestKit.click(root: View, id: Int) {
    root.findViewById<View>(id)!!.performClick()
    // The 100 ms idle lets work posted by the click run before the caller checks the result.
    idleFor(100)
}

/** The dialog on top, as the user sees it. */
fun dialogView(): View = ShadowDialog.getLatestDialog()!!.window!!.decorView

/** The row views a list shows, laid out. */
fun rows(root: View, id: Int): List<View> =
    root.findViewById<RecyclerView>(id)!!.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }

/** Database reads off the main thread, as Room asks. */
fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable(block)).get()

/** The app's stored library, from its container. */
fun library(): LibraryRepository = InjectionContextHolder.get().container.rootScope().get()
