/*
 * Runs a view-model search with the full current text on every text change, skipping a null
 * sequence. The before and after callbacks do nothing.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher

import com.pririvio.mainapp.main.search.SearchFragment

class SearchTextWatcher(private val fragment: SearchFragment) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        s?.toString()?.let {
            fragment.viewModel.search(it)
        }
    }
}
