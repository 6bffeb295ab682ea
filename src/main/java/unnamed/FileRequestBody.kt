/*
 * Sends a file's bytes as an HTTP body, taking its length from the file and an optional content
 * type from the constructor.
 */
package unnamed

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

class FileRequestBody(
    val file: File,
    val contentType: MimeType?
) : HttpBody() {

    override fun contentLength(): Long {
        return file.length().toLong()
    }

    override fun contentType(): MimeType? {
        return contentType
    }

    @Throws(IOException::class)
    override fun writeTo(sink: OutputSink) {
        val inputStream: InputStream = FileInputStream(file)
        val source: StreamSource = StreamSource(inputStream, IoTimeout())
        // use closes the source after writeAll, even when writing throws.
        source.use { sink.writeAll(source) }
    }
}
