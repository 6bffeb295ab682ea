package unnamed

import java.io.IOException

/**
 * Unchecked wrapper for an [IOException].
 */
class IoWrapperException(val ioError: IOException):java.lang.RuntimeException(ioError) {
    /**
     * Starts as the wrapped error. Being a var, it can be replaced later while ioError keeps the
     * first one.
     */
    var pendingIoError: IOException = ioError
}
