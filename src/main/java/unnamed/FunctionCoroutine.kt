/*
 * Runs a suspend block as a coroutine whose receiver and completion are both this object, and
 * starts it through the context's interceptor.
 */
package unnamed

import kotlin.Result
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

internal class FunctionCoroutine(
    context: CoroutineContext,
    block: suspend CoroutineContextHolder.() -> Unit
) : BaseCoroutine(context, false) {

    private val continuation = block.createCoroutineUnintercepted(this, this)

    override fun startCoroutine() {
        try {
            continuation.intercepted().dispatchResume(Result.success(Unit))
        } catch (e: Throwable) {
            // A throw during startup is delivered to this coroutine's own completion as a failure
            // instead of escaping to the caller.
            resumeWith(Result.failure(e))
        }
    }
}
