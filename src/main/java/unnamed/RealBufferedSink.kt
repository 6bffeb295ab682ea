/*
 * Collects writes in an in-memory Buffer and hands only complete segments to the wrapped Sink
 * after each write, so small writes are batched. A trailing partial segment stays buffered until
 * more data fills it, or until flush or close pushes everything. Once close has run, the write
 * methods and flush throw IllegalStateException("closed").
 */
package unnamed

import java.nio.ByteBuffer

class RealBufferedSink(
  @JvmField val sink: Sink
) : BufferedSink {

  /**
   * Bytes accepted but not yet handed to sink.
   */
  @JvmField val buffer = Buffer()
  /**
   * Set only by close, even when close itself fails.
   */
  @JvmField var closed = false

  override fun buffer(): Buffer = buffer

  override fun write(source: ByteArray): BufferedSink {
    if (closed) throw IllegalStateException("closed")
    buffer.write(source)
    return emitCompleteSegments()
  }

  override fun write(source: ByteArray, offset: Int, byteCount: Int): BufferedSink {
    if (closed) throw IllegalStateException("closed")
    buffer.write(source, offset, byteCount)
    return emitCompleteSegments()
  }

  /**
   * This method has no closed check up front. The check comes from emitCompleteSegments after the
   * first successful read, so bytes may already be in buffer when it throws.
   */
  override fun writeAll(source: Source): Long {
    var totalBytesRead = 0L
    while (true) {
      // Reads up to 8192 bytes per pass straight into buffer; a 20000-byte source takes passes of
      // 8192, 8192 and 3616, then gets -1, and the method returns 20000.
      val readCount = source.read(buffer, 8192L)
      if (readCount == -1L) break
      totalBytesRead += readCount
      emitCompleteSegments()
    }
    return totalBytesRead
  }

  /**
   * Returns the byte count reported by buffer.write rather than this sink.
   */
  override fun write(byteBuffer: ByteBuffer): Int {
    if (closed) throw IllegalStateException("closed")
    val result = buffer.write(byteBuffer)
    emitCompleteSegments()
    return result
  }

  override fun write(
    byteString: ByteString
  ): BufferedSink {
    if (closed) throw IllegalStateException("closed")
    buffer.write(byteString)
    return emitCompleteSegments()
  }

  override fun write(source: Buffer, byteCount: Long) {
    if (closed) throw IllegalStateException("closed")
    buffer.write(source, byteCount)
    emitCompleteSegments()
  }

  override fun writeUtf8(string: String): BufferedSink {
    if (closed) throw IllegalStateException("closed")
    buffer.writeUtf8(string)
    return emitCompleteSegments()
  }

  override fun writeUtf8(string: String, beginIndex: Int, endIndex: Int): BufferedSink {
    if (closed) throw IllegalStateException("closed")
    buffer.writeUtf8(string, beginIndex, endIndex)
    return emitCompleteSegments()
  }

  override fun I(value: Int): BufferedSink {
    if (closed) throw IllegalStateException("closed")
    buffer.y0(value)
    return emitCompleteSegments()
  }

  override fun J(value: Int): BufferedSink {
    if (closed) throw IllegalStateException("closed")
    buffer.x0(value)
    return emitCompleteSegments()
  }

  override fun N(value: Int): BufferedSink {
    if (closed) throw IllegalStateException("closed")
    buffer.m0(value)
    return emitCompleteSegments()
  }

  override fun g0(value: Long): BufferedSink {
    if (closed) throw IllegalStateException("closed")
    buffer.g0(value)
    return emitCompleteSegments()
  }

  override fun t0(value: Long): BufferedSink {
    if (closed) throw IllegalStateException("closed")
    buffer.t0(value)
    return emitCompleteSegments()
  }

  /**
   * Counts only bytes in full segments; with zero, sink.write is not called at all.
   */
  override fun emitCompleteSegments(): BufferedSink {
    if (closed) throw IllegalStateException("closed")
    val byteCount = buffer.completeSegmentByteCount()
    if (byteCount > 0L) sink.write(buffer, byteCount)
    return this
  }

  /**
   * Unlike emitCompleteSegments, this writes the whole buffer, partial segment included, before
   * flushing sink.
   */
  override fun flush() {
    if (closed) throw IllegalStateException("closed")
    if (buffer.size > 0L) {
      sink.write(buffer, buffer.size)
    }
    sink.flush()
  }

  override fun isOpen(): Boolean = !closed

  override fun close() {
    // A second close returns without touching sink.
    if (closed) return

    // Emit buffered data to the underlying sink. If this fails, we still need
    // to close the sink; otherwise we risk leaking resources.
    var thrown: Throwable? = null
    try {
      if (buffer.size > 0L) {
        sink.write(buffer, buffer.size)
      }
    } catch (e: Throwable) {
      thrown = e
    }

    try {
      sink.close()
    } catch (e: Throwable) {
      // Keeps the first failure, so a write error wins over a close error; closed is set before
      // rethrowing so later calls do not retry.
      if (thrown == null) thrown = e
    }

    closed = true
    if (thrown != null) throw thrown
  }

  override fun timeout() = sink.timeout()

  override fun toString() = "buffer($sink)"
}
