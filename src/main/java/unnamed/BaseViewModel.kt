/*
 * Gives each view model one CompositeDisposable, readable as compositeDisposable or disposables.
 * onCleared disposes every subscription added to it, then runs ViewModel's own teardown.
 */
package unnamed

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

/** Holds the view model's subscriptions (also read as disposables) and clears them in onCleared. */
abstract class BaseViewModel : ViewModel() {
    val compositeDisposable = CompositeDisposable()

    val disposables get() = compositeDisposable

    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }
}
