/*
 * Sends parallel name and value lists as an application/x-www-form-urlencoded body, written as
 * name=value pairs joined by '&' with no further escaping. contentLength and writeTo both use
 * writeOrCount. Counting writes into a throwaway Buffer and measures it, while writing goes
 * straight into the sink's buffer.
 */
package unnamed

import java.io.EOFException
import java.io.IOException
import java.nio.charset.Charset
import unnamed.MediaType.Companion.toMediaType

/**
 * A form consisting of key-value pairs that will be sent to the server encoded as
 * `application/x-www-form-urlencoded`.
 */
class FormBody(
    encodedNames: List<String>,
    encodedValues: List<String>
) : RequestBody() {
    @JvmField
    val names: List<String> = Util2.immutableList(encodedNames)
    @JvmField
    val values: List<String>

    override fun contentType(): MediaType {
        return CONTENT_TYPE
    }

    @Throws(EOFException::class)
    override fun contentLength(): Long {
        return writeOrCount(null, true)
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        writeOrCount(sink, false)
    }

    /** Writes the form to [sink], or only counts its bytes when [countBytes] is set. */
    @Throws(EOFException::class)
    fun writeOrCount(sink: BufferedSink?, countBytes: Boolean): Long {
        // Stays 0 on the writing path, so only the counting path reports a size.
        var byteCount: Long = 0

        val buffer: Buffer
        if (countBytes) {
            buffer = Buffer()
        } else {
            // sink must be non-null when not counting.
            buffer = sink!!.buffer()
        }

        // Values are looked up by the positions in names, so values must be at least as long as
        // names, and any extras are ignored. Example: names [a, bc] with values [1, 2] give
        // a=1&bc=2, which is 8 bytes.
        for (i in names.indices) {
            if (i > 0) buffer.writeByte('&'.code)
            buffer.writeUtf8(names[i])
            buffer.writeByte('='.code)
            buffer.writeUtf8(values[i])
        }

        if (countBytes) {
            byteCount = buffer.size
            // Discards the counted bytes, leaving the temporary buffer empty.
            buffer.skip(byteCount)
        }

        return byteCount
    }

    class Builder
    @JvmOverloads
    constructor() {
        @JvmField
        val charset: Charset? = null
        @JvmField
        val names: MutableList<String> = ArrayList<String>()
        @JvmField
        val values: MutableList<String> = ArrayList<String>()
    }

    companion object {
        @JvmField
        val CONTENT_TYPE: MediaType = "application/x-www-form-urlencoded".toMediaType()
    }

    init {
        this.values = Util2.immutableList(encodedValues)
    }
}
