// Stands in for the Kotlin Android Extensions (synthetic view properties) of layout activity_main.
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import com.pririvio.R
import com.pririvio.base.ui.BottomNavigation

/**
 * Each property runs findViewById on every read, with no caching, so it only finds views once the
 * activity's content holds these ids; the other three work the same way.
 */
val Activity.drawer_layout: DrawerLayout get() = findViewById(R.id.drawer_layout)
val Activity.side_menu: NavigationView get() = findViewById(R.id.side_menu)
val Activity.bottom_navigation: BottomNavigation get() = findViewById(R.id.bottom_navigation)
val Activity.version_name: TextView get() = findViewById(R.id.version_name)
