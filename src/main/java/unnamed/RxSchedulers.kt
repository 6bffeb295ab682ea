/*
 * Names the schedulers the code uses. io, background and backgroundThread all return the same
 * RxJava io pool, and androidMainThread returns the Android main looper.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The Rx schedulers the repositories run their work on and deliver results on. */
class RxSchedulers {
    fun io(): Scheduler = Schedulers.io()

    fun background(): Scheduler = Schedulers.io()

    fun backgroundThread(): Scheduler = Schedulers.io()

    fun androidMainThread(): Scheduler = AndroidSchedulers.mainThread()
}
