/*
 * Turns Retrofit answers into Result values and splits them into success or Error callbacks.
 * retrofitResponseToResult maps each Response and replaces a stream failure with a Result, so a
 * ResultObserver subscribed to it gets everything through onNext.
 */
package com.pririvio.base.datahandling

import com.pririvio.base.api.model.Error
import io.reactivex.Observable
import io.reactivex.observers.DisposableObserver
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

/**
 * Like TokenServerResultObserver, but an Error keeps its code (503, 526 ...) on its way to onError;
 * any other failure, also a stream error, arrives as an Error with code 999.
 */
abstract class ResultObserver<T> : DisposableObserver<Result<T>>() {

    final override fun onNext(t: Result<T>) {
        // Data wins when it is set. A Result with neither data nor error still ends in onError, as
        // code 999 with no message.
        if (t.data != null) onSuccess(t.data) else onError(t.error ?: Error(999, null, null, null))
    }

    final override fun onError(e: Throwable) {
        onError(e as? Error ?: Error(999, e.message, null, null))
    }

    final override fun onComplete() {}

    abstract fun onSuccess(success: T)

    abstract fun onError(error: Error)
}

/**
 * A 2xx answer becomes Result(body, null). Any other answer becomes Result(null, Error) with the
 * answer's code and the message, update_url and is_update_in_app of its JSON body; a failed call
 * becomes Result(null, Error) with code 999.
 */
fun <T> Observable<Response<T>>.retrofitResponseToResult(): Observable<Result<T>> =
    map<Result<T>> { if (it.isSuccessful) Result(it.body(), null) else Result(null, it.toError()) }
        .onErrorReturn { Result(null, Error(999, it.message, null, null)) }

/**
 * The extension and this function would have the same JVM signature in the file class, so this one
 * gets a different name.
 */
@JvmName("retrofitResponseToResultOf")
fun <T> retrofitResponseToResult(call: Observable<Response<T>>) = call.retrofitResponseToResult()

private fun Response<*>.toError(): Error {
    val body = try {
        // A missing or non-JSON error body becomes an empty object, which leaves each field below
        // at its fallback.
        JSONObject(errorBody()?.string().orEmpty())
    } catch (e: JSONException) {
        JSONObject()
    }
    return Error(
        code(),
        body.optString("message").ifEmpty { "HTTP ${code()} ${message()}" },
        body.optString("update_url").ifEmpty { null },
        if (body.has("is_update_in_app")) body.optBoolean("is_update_in_app") else null
    )
}
