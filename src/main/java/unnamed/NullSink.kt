/*
 * Accepts writes and discards them by skipping the given number of bytes in the source; flush,
 * close and the timeout do nothing.
 */
package unnamed

import java.io.EOFException

class NullSink : Sink {
    override fun timeout(): Timeout = Timeout.NONE
    @Throws(EOFException::class)
    override fun write(source: Buffer, byteCount: Long) {
        source.skip(byteCount)
    }
    override fun flush() {}
    override fun close() {}
}
