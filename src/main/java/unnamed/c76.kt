package unnamed

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** RxJava 2's CompositeDisposable under its shrunk name; b = add. */
typealias c76 = CompositeDisposable

fun CompositeDisposable.b(disposable: Disposable) = add(disposable)
