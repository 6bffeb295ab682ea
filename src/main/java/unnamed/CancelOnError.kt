/*
 * Cancels the call on every invocation; the error, even null, is ignored.
 */
package unnamed

class CancelOnError(val call: Call) : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        call.cancel()
    }
}
