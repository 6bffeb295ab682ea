/*
 * Runnable that, when run, resumes a continuation through its interceptor with the stored
 * exception.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resumeWithException

class ResumeWithFailure(
    val continuation: Continuation<Any?>,
    val exception: Exception
) : Runnable {
    override fun run() {
        continuation.intercepted().resumeWithException(exception)
    }
}
