/*
 * Holds single named Symbol and BooleanSymbol instances shared process-wide; only
 * completingWaitingChildren is a plain JVM static field via @JvmField.
 */
package unnamed

import kotlin.jvm.JvmField

object StateSymbols {
    val completingAlready = Symbol("COMPLETING_ALREADY")

    @JvmField
    val completingWaitingChildren = Symbol("COMPLETING_WAITING_CHILDREN")
    val completingRetry = Symbol("COMPLETING_RETRY")
    val tooLateToCancel = Symbol("TOO_LATE_TO_CANCEL")
    val sealed = Symbol("SEALED")
    val falseValue = BooleanSymbol(false)
    val trueValue = BooleanSymbol(true)
}
