/*
 * Continuation that also declares a, which takes a nullable Throwable and returns a Boolean.
 */
package unnamed

import kotlin.coroutines.Continuation

interface q96<in T> : Continuation<T> {

    fun a(cause: Throwable?): Boolean

}
