/*
 * Declares a closeable producer that reads bytes into a Buffer and exposes a Timeout.
 */
package unnamed

import java.io.Closeable
import java.io.IOException

/** A source of bytes. */
interface ByteSource : Closeable {
  @Throws(IOException::class)
  fun read(sink: Buffer, byteCount: Long): Long

  fun timeout(): Timeout

  @Throws(IOException::class)
  override fun close()
}
