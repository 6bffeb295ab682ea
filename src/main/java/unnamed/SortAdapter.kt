/*
 * A string ArrayAdapter for spinners whose entries are replaced in place.
 */
package unnamed

import android.content.Context
import android.widget.ArrayAdapter
import com.pririvio.R

/** Spinner adapter over plain condition labels (sort orders, search filters). */
class SortAdapter(context: Context, val conditions: MutableList<String> = mutableListOf()) :
    ArrayAdapter<String>(context, R.layout.item_spinner, conditions) {

    fun setItems(items: MutableList<String>) {
        // ArrayAdapter reads this same list, so it is refilled in place. Passing conditions itself
        // as items would empty it.
        conditions.clear()
        conditions.addAll(items)
        notifyDataSetChanged()
    }
}

/**
 * Both names refer to the same class.
 */
typealias ConditionSpinnerAdapter = SortAdapter
