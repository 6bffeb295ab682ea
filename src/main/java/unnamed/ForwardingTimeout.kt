package unnamed

import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * A [Timeout] instance that forwards method calls to another [Timeout] instance.
 */
public open class ForwardingTimeout(
    /** The [Timeout] instance delegated to by this forwarding [Timeout]. */
    @JvmField
    public var delegate: Timeout,
) : Timeout() {
    /**
     * Every call acts on delegate and returns the delegate's result, not this instance.
     * Reassigning delegate redirects all later calls.
     */
    override fun clearDeadline(): Timeout = delegate.clearDeadline()

    override fun clearTimeout(): Timeout = delegate.clearTimeout()

    override fun deadlineNanoTime(): Long = delegate.deadlineNanoTime()

    override fun deadlineNanoTime(deadlineNanoTime: Long): Timeout = delegate.deadlineNanoTime(deadlineNanoTime)

    override fun hasDeadline(): Boolean = delegate.hasDeadline()

    /**
     * Only the delegate's deadline and timeout are checked, since this class keeps none of its
     * own.
     */
    @Throws(IOException::class)
    override fun throwIfReached() = delegate.throwIfReached()

    override fun timeout(
        timeout: Long,
        unit: TimeUnit,
    ): Timeout = delegate.timeout(timeout, unit)
}
