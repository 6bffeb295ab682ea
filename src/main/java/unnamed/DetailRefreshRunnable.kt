/*
 * When run, sets the given fragment's view model refreshing flag to true.
 */
package unnamed

import com.pririvio.mainapp.main.detail.DetailFragment

class DetailRefreshRunnable(val fragment: DetailFragment) : Runnable {
    override fun run() {
        // postValue lets this run off the main thread.
        DetailFragment.getViewModel(fragment).refreshing.postValue(true)
    }
}
