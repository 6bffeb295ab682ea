/*
 * Turns an RxJava stream of Result values into two callbacks: a non-null payload goes to
 * onSuccess, and anything else becomes an Error passed to onError(Error). The stream's own error
 * and completion signals do nothing, so subclasses hear only about failures that arrive wrapped
 * inside a Result.
 */
package com.pririvio.base.datahandling

import com.pririvio.base.api.model.Error
import io.reactivex.observers.DisposableObserver
import retrofit2.HttpException

abstract class TokenServerResultObserver<T> : DisposableObserver<Result<T>>() {

    final override fun onError(e: Throwable) {}

    final override fun onNext(t: Result<T>) {
        // A null payload counts as a failure even when error is also null.
        if (t.data != null) {
            onSuccess(t.data)
        } else {
            onError(convertError(t.error))
        }
    }

    final override fun onComplete() {}

    private fun convertError(error: Throwable?): Error {

        error?.printStackTrace()

        // The code is always 999, and null parts are joined as the text null, so a null error
        // gives "null - null".
        return when (error) {
            is HttpException -> {
                Error(999, error.message + " - " +
                        error.cause?.message + " \n " +
                        error.response()?.errorBody()?.string().toString(),
                    null, null
                )
            }

            else -> {
                Error(999, error?.message + " - " +
                        error?.cause?.message,
                    null, null
                )
            }
        }
    }

    abstract fun onSuccess(success: T)

    abstract fun onError(error: Error)
}
