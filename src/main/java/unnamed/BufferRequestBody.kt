/*
 * Wraps a fixed ByteString as a request body that reports its byte count as the length and writes
 * all of it to the sink.
 */
package unnamed

import java.io.IOException

class BufferRequestBody(
    private val buffer: ByteString,
    private val mediaType: MediaType
) : RequestBody() {
    override fun contentLength(): Long = buffer.size.toLong()

    override fun contentType(): MediaType = mediaType

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        sink.write(buffer)
    }
}
