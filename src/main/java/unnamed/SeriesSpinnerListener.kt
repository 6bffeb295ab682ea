/*
 * Tells the series fragment to reapply its filter each time the spinner selection changes.
 * Clearing the selection does nothing.
 */
package unnamed

import android.view.View
import android.widget.AdapterView
import com.pririvio.mainapp.main.series.SeriesFragment

class SeriesSpinnerListener(val fragment: SeriesFragment) : AdapterView.OnItemSelectedListener {
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        fragment.onFilterSelected()
    }
}
