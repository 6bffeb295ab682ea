package unnamed

import com.theartofdev.edmodo.cropper.CropImage
import kotlin.ExperimentalStdlibApi
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.AbstractCoroutineContextKey
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

/**
 * Base class for [ContinuationInterceptor] implementations that wrap intercepted
 * continuations in [na6] and hand the work over to [dispatch].
 */
abstract class ContinuationDispatcher : AbstractCoroutineContextElement(ContinuationInterceptor),
    ContinuationInterceptor {

    /**
     * Returns `true` if execution in the given [context] should go through [dispatch].
     */

    open fun isDispatchNeeded(context: CoroutineContext): Boolean = true

    /**
     * Runs the given [block] in the given [context].
     */
    abstract fun dispatch(context: CoroutineContext, block: Runnable)



    /**
     * Final, so every intercepted continuation gets the same wrapper, and
     * releaseInterceptedContinuation relies on that wrapper type.
     */
    final override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> =
        na6(this, continuation)

    override fun releaseInterceptedContinuation(continuation: Continuation<*>) {
        // The cast holds because interceptContinuation only ever returns na6 wrappers.
        val dispatched = (continuation as na6<*>)
        // Detach the reusable continuation from its parent handle
        val reusable = dispatched._reusableCancellableContinuation as? ReusableContinuation<*>
        // Only a reusable continuation has a parent handle to drop; any other continuation needs
        // nothing released.
        if (reusable != null) {
            (reusable._parentHandle as ResourceHandle?)?.dispose()
            reusable._parentHandle = EmptyHandle
        }
    }

    /**
     * The explicit super calls pick the ContinuationInterceptor versions, which also resolve
     * polymorphic keys such as Key below.
     */
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        super<ContinuationInterceptor>.get(key)

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
        super<ContinuationInterceptor>.minusKey(key)

    override fun toString(): String = "${javaClass.simpleName}@${CropImage.o(this)}"

    /**
     * Lets a lookup by this key find a ContinuationDispatcher, or null when the interceptor is of
     * another kind.
     */
    @ExperimentalStdlibApi
    companion object Key : AbstractCoroutineContextKey<ContinuationInterceptor, ContinuationDispatcher>(
        ContinuationInterceptor,
        { it as? ContinuationDispatcher })
}
