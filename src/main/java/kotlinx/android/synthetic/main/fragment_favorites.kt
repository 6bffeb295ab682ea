/*
 * Finds the refresh layout in the fragment's view on each read; requireView throws when no view
 * exists.
 */
package kotlinx.android.synthetic.main.fragment_favorites

import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import unnamed.ViewIds

val Fragment.refresh_data: SwipeRefreshLayout get() = requireView().findViewById(ViewIds.refresh_data)
