/*
 * A single public field holder, whose toString returns the same fixed string whatever the value
 * is.
 */
package unnamed

class IdempotentResult {
    @JvmField
    var value: Any? = null

    override fun toString(): String = "CompletedIdempotentResult[null]"
}
