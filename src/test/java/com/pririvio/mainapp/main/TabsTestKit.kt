/*
 * Extension helpers shared by the main screen tests: reading a grid's titles, waiting for a tagged
 * fragment's view, and a findViewById that fails when the view is missing.
 */
package com.pririvio.mainapp.main

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pririvio.AppTestKit
import com.pririvio.R

/** The titles a movie grid shows, in order. */
fun AppTestKit.titles(list: View) = views(list).filter { it.id == R.id.anime_name }.map { (it as TextView).text.toString() }

/** Waits until the fragment under [tag] shows its view, and gives that view. */
fun AppTestKit.screen(tag: String): View {
    idleUntil(tag) { fragment<Fragment>(tag)?.isVisible == true }
    return fragment<Fragment>(tag)!!.requireView()
}

/**
 * The double bang throws when the id is absent, failing the test at the lookup itself.
 */
fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!
