/*
 * Unlike the fragment lookups, these extend View and search only below the view they are called
 * on, so they work on an inflated layout root before any fragment owns it.
 */
package kotlinx.android.synthetic.main.fragment_show_all.view

import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pririvio.base.ui.WiWiHeaderLayout
import unnamed.ViewIds

val View.header_toolbar: WiWiHeaderLayout get() = findViewById(ViewIds.header_toolbar)
val View.rcv_movie: RecyclerView get() = findViewById(ViewIds.rcv_movie)
val View.refresh_data: SwipeRefreshLayout get() = findViewById(ViewIds.refresh_data)
val View.rl_ads_banner: RelativeLayout get() = findViewById(ViewIds.rl_ads_banner)
