package unnamed

import java.io.EOFException
import java.io.IOException

/**
 * A sink which forwards calls to [delegate], but reports any [IOException] of the delegate to
 * [onIoException] instead of throwing it. After the first failure further calls are ignored and
 * written data is skipped.
 */
class ErrorHandlingSink(delegate: Sink, val onIoException: (IOException) -> Unit) :
    ForwardingSink(delegate) {
    var hasFailed = false

    @Throws(EOFException::class)
    override fun write(source: Buffer, byteCount: Long) {
        // Once failed, the bytes are still consumed from source, so callers see the write as done
        // and do not retry unread data.
        if (hasFailed) {
            source.skip(byteCount)
            return
        }
        try {
            delegate.write(source, byteCount)
        } catch (e: IOException) {
            // Set before the callback, so any write or flush made from onIoException is skipped
            // instead of reaching the delegate again.
            hasFailed = true
            onIoException(e)
        }
    }

    override fun close() {
        // After a failure the delegate is never closed here.
        if (hasFailed) return
        try {
            super.close()
        } catch (e: IOException) {
            hasFailed = true
            onIoException(e)
        }
    }

    override fun flush() {
        if (hasFailed) return
        try {
            delegate.flush()
        } catch (e: IOException) {
            hasFailed = true
            onIoException(e)
        }
    }
}
