/*
 * Observer for the show-all screen's flags. It acts on a ShowAllFragment that it holds as Any.
 */
package unnamed

import androidx.lifecycle.Observer
import com.pririvio.mainapp.main.showall.ShowAllFragment

/**
 * One class serves four flags; type selects which fragment reaction runs.
 */
class ShowAllFlagObserver : Observer<Any?> {
    /**
     * Fixed at construction; it selects the branch that onChanged runs.
     */
    val type: Int
    /**
     * Cast to ShowAllFragment in every branch, so any other object fails with ClassCastException
     * on the first change.
     */
    val target: Any

    // The type chosen at construction decides how the target fragment reacts
    override fun onChanged(aBoolean: Any?) {
        when (type) {
            // Example: true sets showSubType on the adapter and redraws every row with
            // notifyDataSetChanged.
            0 -> {
                // Null values, and a fragment without an adapter, are ignored.
                val b = aBoolean as Boolean?
                if (b != null) {
                    val adapter: MovieAdapter2? = (target as ShowAllFragment).adapter
                    if (adapter != null) {
                        adapter.showSubType = b
                        adapter.notifyDataSetChanged()
                    }
                }
            }

            // Banners load only on true; false and null do nothing.
            1 -> if (aBoolean as Boolean? == true) {
                // The banner loaders are called on ShowAllFragment with the fragment passed in.
                // Each true emission loads the banner again, and nothing here prevents repeats.
                ShowAllFragment.loadFacebookBanner(target as ShowAllFragment)
            }

            2 -> if (aBoolean as Boolean? == true) {
                ShowAllFragment.loadUnityBanner(target as ShowAllFragment)
            }

            3 -> if (aBoolean as Boolean? == true) {
                ShowAllFragment.loadAdMobBanner(target as ShowAllFragment)
            }

            else -> throw NullPointerException()
        }
    }

    /**
     * Any type outside 0–3 throws on its first change.
     */
    constructor(type: Int, target: Any) {
        this.type = type
        this.target = target
    }
}
