package unnamed

import com.theartofdev.edmodo.cropper.CropImage
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted

/**
 * Turns a [Call] into the value returned by a service method. Holds the [requestFactory],
 * [callFactory] and [responseConverter] the method was built from.
 */
abstract class ServiceMethod<ResponseT, ReturnT> : BaseServiceMethod<ReturnT> {
    /**
     * args are the method's raw arguments. The suspend variants read the continuation from the
     * last element, so args must not be empty.
     */
    abstract fun adapt(
        call: Call<ResponseT>,
        args: Array<out Any?>,
    ): ReturnT?

    constructor(
        requestFactory: RequestFactory,
        callFactory: RawCall.Factory,
        responseConverter: Converter<ResponseBody, ResponseT>,
    ) : super() {
        this.callFactory = callFactory
        this.requestFactory = requestFactory
        this.responseConverter = responseConverter
    }

    val requestFactory: RequestFactory
    val callFactory: RawCall.Factory
    val responseConverter: Converter<ResponseBody, ResponseT>

    /**
     * Returns whatever the [callAdapter] makes of the call.
     */
    class CallAdapterMethod<ResponseT, ReturnT>(
        requestFactory: RequestFactory,
        callFactory: RawCall.Factory,
        responseConverter: Converter<ResponseBody, ResponseT>,
        val callAdapter: CallAdapter<ResponseT, ReturnT>
    ) : ServiceMethod<ResponseT, ReturnT>(
        requestFactory,
        callFactory,
        responseConverter
    ) {

        // args are ignored; the result is exactly the adapter's output for the call.
        override fun adapt(
            call: Call<ResponseT>,
            args: Array<out Any?>
        ): ReturnT = callAdapter.adapt(call)
    }

    /**
     * Suspends the coroutine whose continuation is passed as the last argument until the adapted
     * call completes.
     */
    class SuspendMethod<ResponseT>(
        requestFactory: RequestFactory,
        callFactory: RawCall.Factory,
        responseConverter: Converter<ResponseBody, ResponseT>,
        val callAdapter: CallAdapter<ResponseT, Call<ResponseT>>
    ) : ServiceMethod<ResponseT, Any>(
        requestFactory,
        callFactory,
        responseConverter
    ) {

        override fun adapt(
            call: Call<ResponseT>,
            args: Array<out Any?>
        ): Any? {
            // The adapter is applied first, so the cancel handler and the callback act on the
            // adapted call, not the raw one.
            val adaptedCall = callAdapter.adapt(call)
            @Suppress("UNCHECKED_CAST")
            val continuation = args[args.size - 1] as Continuation<Any?>
            return try {
                // The call is cancelled together with the coroutine and resumes it once done.
                val cancellable = CancellableCallContinuation<Any?>(continuation.intercepted(), 1)
                // Registered before enqueue, so a cancellation that arrives as soon as the call
                // starts still reaches adaptedCall.
                cancellable.invokeOnCancellation(SuspendCancelHandler(adaptedCall))
                adaptedCall.enqueue(SuspendCallback(cancellable))
                cancellable.getResult()
            } catch (e: Exception) {
                // Exceptions from setting up the suspension are not thrown from adapt; they are
                // passed to CropImage.P together with the original continuation.
                CropImage.P(e, continuation)
            }
        }
    }

    /**
     * Suspends the coroutine whose continuation is passed as the last argument until the adapted
     * call completes; [isNullable] selects which handlers are used for the call.
     */
    class NullableSuspendMethod<ResponseT>(
        requestFactory: RequestFactory,
        callFactory: RawCall.Factory,
        responseConverter: Converter<ResponseBody, ResponseT>,
        val callAdapter: CallAdapter<ResponseT, Call<ResponseT>>,
        val isNullable: Boolean
    ) : ServiceMethod<ResponseT, Any>(
        requestFactory,
        callFactory,
        responseConverter
    ) {

        override fun adapt(
            call: Call<ResponseT>,
            args: Array<out Any?>
        ): Any? {
            val adaptedCall = callAdapter.adapt(call)
            @Suppress("UNCHECKED_CAST")
            val continuation = args[args.size - 1] as Continuation<Any?>
            return try {
                // isNullable only picks the handler and callback pair. Both branches otherwise do
                // the same steps in the same order, each with its own continuation wrapper.
                if (isNullable) {
                    val cancellable = CancellableCallContinuation<Any?>(continuation.intercepted(), 1)
                    // As in SuspendMethod, the handler is registered before enqueue so an early
                    // cancellation is not missed.
                    cancellable.invokeOnCancellation(NullableAwaitCancelHandler(adaptedCall))
                    adaptedCall.enqueue(NullableAwaitCallback(cancellable))
                    cancellable.getResult()
                } else {
                    val cancellable = CancellableCallContinuation<Any?>(continuation.intercepted(), 1)
                    cancellable.invokeOnCancellation(AwaitCancelHandler(adaptedCall))
                    adaptedCall.enqueue(AwaitCallback(cancellable))
                    cancellable.getResult()
                }
            } catch (e: Exception) {
                CropImage.P(e, continuation)
            }
        }
    }
}
