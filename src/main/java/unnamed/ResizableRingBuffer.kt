package unnamed

/**
 * Array-backed buffer with head and tail indices
 */
internal open class ResizableRingBuffer<T> {
    var head = 0
    var tail = 0
    /**
     * Starts with 16 null slots, and head and tail both at 0.
     */
    var buffer: Array<Any?> = arrayOfNulls(16)
}
