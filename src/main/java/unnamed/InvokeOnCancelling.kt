/*
 * Wraps a cancellation handler as a job node that runs it at most once. invoke forwards to
 * onCancellation, which uses a compare-and-set to flip _invoked from 0 to 1, so the handler
 * ignores every call after the first, even concurrent ones.
 */
package unnamed

import com.theartofdev.edmodo.cropper.CropImage
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

class InvokeOnCancelling(job: ScopedProvider, @JvmField val handler: (Throwable?) -> Unit) : JobNode<ScopedProvider>(job) {
  @JvmField @Volatile var _invoked = 0 // updated only through INVOKED_UPDATER
  override fun onCancellation(cause: Throwable?) {
    // the handler runs at most once
    if (INVOKED_UPDATER.compareAndSet(this, 0, 1)) handler(cause)
  }
  override fun invoke(cause: Throwable?) {
    onCancellation(cause)
  }
  override fun toString(): String = "InvokeOnCancelling[${InvokeOnCancelling::class.java.simpleName}@${CropImage.o(this)}]"
  companion object {
    @JvmField
    val INVOKED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(
      InvokeOnCancelling::class.java, "_invoked")
  }
}
