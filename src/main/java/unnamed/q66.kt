package unnamed

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.Scheduler

/**
 * RxJava 2's Observable under its shrunk name, with the shrunk operator names the callers use:
 * a = create, e = subscribeOn, b = observeOn, c = subscribe. Each hands on to RxJava.
 */
class q66<T>(private val source: ObservableSource<T>) : Observable<T>() {
    override fun subscribeActual(observer: Observer<in T>) = source.subscribe(observer)

    fun e(scheduler: Scheduler): q66<T> = q66(subscribeOn(scheduler))

    fun b(scheduler: Scheduler): q66<T> = q66(observeOn(scheduler))

    fun c(observer: Observer<in T>) = subscribe(observer)

    companion object {
        @JvmStatic
        fun <T> a(source: ObservableOnSubscribe<T>): q66<T> = q66(Observable.create(source))
    }
}
