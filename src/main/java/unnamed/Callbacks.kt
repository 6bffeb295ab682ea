/*
 * Holds an optional close handler; null means none is set.
 */
package unnamed

data class Callbacks<T>(
        val onClose: ((T) -> Unit)? = null
)
