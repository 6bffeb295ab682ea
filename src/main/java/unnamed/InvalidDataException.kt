/*
 * Exception that carries only a message and has no cause attached.
 */
package unnamed

class InvalidDataException(message: String) : Exception(message)
