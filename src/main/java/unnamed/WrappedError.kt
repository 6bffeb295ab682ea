/*
 * An Error subclass carrying just a message and an optional cause.
 */
package unnamed

class WrappedError(message: String?, cause: Throwable?) : Error(message, cause)
