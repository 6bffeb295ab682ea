package unnamed

import io.reactivex.ObservableEmitter

// RxJava 2 names as the files in this package spell them.
typealias Observable<T> = io.reactivex.Observable<T>
typealias ObservableOnSubscribe<T> = io.reactivex.ObservableOnSubscribe<T>
typealias ObservableEmitter<T> = io.reactivex.ObservableEmitter<T>
typealias s66<T> = io.reactivex.ObservableOnSubscribe<T>
typealias r66<T> = io.reactivex.ObservableEmitter<T>
typealias EmitterSource<T> = io.reactivex.ObservableOnSubscribe<T>
typealias Emitter<T> = io.reactivex.ObservableEmitter<T>

/** onComplete under its shrunk name. */
fun <T> ObservableEmitter<T>.c() = onComplete()

/** onError under its shrunk name. */
fun <T> ObservableEmitter<T>.e(error: Throwable) = onError(error)
