/*
 * Abstract linked-list node that is also a function taking a nullable Throwable; subclasses supply
 * onCancellation.
 */
package unnamed

abstract class CancelHandler : LinkedNode(), (Throwable?) -> Unit {
  abstract fun onCancellation(cause: Throwable?)
}
