/*
 * One LiveData observer class serves four Boolean flags of MovieFragment, chosen by type: 0
 * switches the adapter's sub-type display, and 1 to 3 each load a banner from a different ad
 * source. target must be a MovieFragment, or the cast throws ClassCastException.
 */
package unnamed

import androidx.lifecycle.Observer
import com.pririvio.mainapp.main.movie.MovieFragment
import com.pririvio.mainapp.main.movie.MovieFragment.Companion.loadAdMobBanner
import com.pririvio.mainapp.main.movie.MovieFragment.Companion.loadFanBanner
import com.pririvio.mainapp.main.movie.MovieFragment.Companion.loadUnityBanner

class MovieFlagObserver(val type: Int, val target: Any) : Observer<Boolean> {
  override fun onChanged(input: Boolean?) {
    // Any type other than 0 to 3 throws NullPointerException. Banners load only on true, and null
    // is ignored.
    when (type) {
      0 -> input?.let {
        (target as MovieFragment).adapter?.apply {
          // Every row is redrawn so the new flag shows at once; with no adapter yet, nothing
          // happens.
          showSubType = it
          notifyDataSetChanged()
        }
      }
      1 -> if (input == true) {
        (target as MovieFragment).loadFanBanner()
      }
      2 -> if (input == true) {
        (target as MovieFragment).loadUnityBanner()
      }
      3 -> if (input == true) {
        (target as MovieFragment).loadAdMobBanner()
      }
      else -> throw NullPointerException()
    }
  }
}
