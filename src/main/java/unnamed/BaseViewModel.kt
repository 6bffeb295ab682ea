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

/** RxJava 2's DisposableObserver, the base of the result observers. */
typealias BaseObserver<T> = io.reactivex.observers.DisposableObserver<T>

/** Retrofit's HttpException: a non-2xx answer. */
typealias HttpException = retrofit2.HttpException
