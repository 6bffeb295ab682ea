/*
 * Reads the screen's header, search box, list, sort spinner and refresh layout from the fragment's
 * view by id on every access. Because each goes through requireView, reading any of them before
 * onCreateView returns or after the view is destroyed throws IllegalStateException.
 */
package kotlinx.android.synthetic.main.fragment_download_list

import android.widget.EditText
import android.widget.Spinner
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pririvio.base.ui.WiWiHeaderLayout
import unnamed.ViewIds

val Fragment.header_toolbar: WiWiHeaderLayout get() = requireView().findViewById(ViewIds.header_toolbar)
val Fragment.edt_search: EditText get() = requireView().findViewById(ViewIds.edt_search)
val Fragment.rcv_downloaded_video: RecyclerView get() = requireView().findViewById(ViewIds.rcv_downloaded_video)
val Fragment.sort_condition_spinner: Spinner get() = requireView().findViewById(ViewIds.sort_condition_spinner)
val Fragment.refresh_data: SwipeRefreshLayout get() = requireView().findViewById(ViewIds.refresh_data)
