/*
 * Presents slices of several byte arrays as one logical byte string. Each logical index is mapped
 * to a segment through the directory: segmentIndex binary-searches the cumulative end offsets, and
 * the start positions locate the slice inside its array. Base64, toString and lowercasing first
 * build a contiguous copy, while digest, hashing, comparison and writing walk the slices in order.
 */
package unnamed

import com.theartofdev.edmodo.cropper.CropImage
import java.security.MessageDigest
import java.util.Arrays

// directory holds each segment's cumulative end offset, followed by each segment's start position in its array.
internal class SegmentedByteString(@Transient internal val segments: Array<ByteArray>, @Transient internal val directory: IntArray
) : ByteString(ByteString.EMPTY.data) {

    // Serialized as a ByteString.
    private fun writeReplace() = toByteString()

    /**
     * Joins the slices into one new array, where partSize is the gap between consecutive end
     * offsets and segmentCount is the write position in result.
     */
    fun copyToByteArray(): ByteArray {
        val result = ByteArray(size)
        var segmentOffset = 0
        var segmentCount = 0
        for (s in segments.indices) {
            val pos = directory[s + segments.size]
            val limit = directory[s]

            val partSize = limit - segmentOffset
            System.arraycopy(segments[s], pos, result, segmentCount, partSize)

            segmentCount += partSize

            segmentOffset = limit
        }
        return result
    }

    fun toByteString(): ByteString {
        return ByteString(copyToByteArray())
    }

    /**
     * Feeds the slices to the digest in order, which gives the same hash as one update over the
     * joined bytes, and an unknown algorithm name makes getInstance throw.
     */
    override fun digest(algorithm: String): ByteString {
        val digest = MessageDigest.getInstance(algorithm)
        var segmentOffset = 0
        for (s in segments.indices) {
            val pos = directory[s + segments.size]
            val limit = directory[s]

            val partSize = limit - segmentOffset
            digest.update(segments[s], pos, partSize)

            segmentOffset = limit
        }

        return ByteString(digest.digest())
    }

    /**
     * The last cumulative end offset is the total length, so at least one segment is required.
     */
    override val size
        get() = directory[segments.size - 1]

    override fun base64() = byteStringBase64(toByteString())

    override fun equals(other: Any?): Boolean {
        return other === this || (other is ByteString && other.size == size
                && rangeEquals(0, other, 0, size))
    }

    /**
     * The value is cached in hash, with 0 meaning not yet computed, so content whose hash is
     * exactly 0 is recomputed on every call, and bytes are added as signed values.
     */
    override fun hashCode(): Int {
        var result = hash
        if (result != 0) return result
        result = 1
        var segmentOffset = 0
        for (s in segments.indices) {
            val pos = directory[s + segments.size]
            val limit = directory[s]

            val partSize = limit - segmentOffset
            for (i in pos until pos + partSize) {
                result = result * 31 + segments[s][i]
            }

            segmentOffset = limit
        }
        hash = result
        return result
    }

    override fun toByteArray(): ByteArray = copyToByteArray()

    override operator fun get(index: Int): Byte {
        CropImage.e(directory[segments.size - 1].toLong(), index.toLong(), 1L)

        // Example: with slices of 3 and 5 bytes the directory starts [3, 8], and index 4 falls in
        // segment 1, whose logical start is 3, so the byte sits at array position 4 - 3 plus that
        // segment's start position.
        val segment = segmentIndex(index)
        val segmentOffset = if (segment == 0) 0 else directory[segment - 1]

        val pos = directory[segment + segments.size]
        return segments[segment][index - segmentOffset + pos]
    }

    /**
     * Only this string's range is checked here, and the other string's bounds are left to its own
     * rangeEquals. With slices of 3 and 5 bytes, offset 2 and byteCount 4 give end 6, so 1 byte is
     * compared from segment 0, then 3 from segment 1.
     */
    override fun rangeEquals(offset: Int, other: ByteString, otherOffset: Int, byteCount: Int): Boolean {
        if (offset < 0 || offset > size - byteCount) {
            return false
        }

        // Go segment-by-segment and verify that every one matches the other source byte string.
        val end = offset + byteCount
        var s = segmentIndex(offset)

        var segmentOffset = offset
        var segmentCount = otherOffset // other

        while (segmentOffset < end) {
            val segmentStartOffset = if (s == 0) 0 else directory[s - 1]

            val segmentArraySize = directory[s] - segmentStartOffset
            val segmentArrayOffset = directory[s + segments.size]

            val partSize = minOf(end, segmentArraySize + segmentStartOffset) - segmentOffset

            if (!other.rangeEquals(
                    segmentCount,
                    segments[s],
                    segmentArrayOffset + segmentOffset - segmentStartOffset,
                    partSize)) {
                return false
            }

            segmentCount += partSize
            segmentOffset += partSize

            s++
        }

        return true
    }

    override fun toString() = byteStringToString(toByteString())

    override fun rangeEquals(offset: Int, other: ByteArray, otherOffset: Int, byteCount: Int): Boolean {
        if (offset < 0 || offset > size - byteCount
            || otherOffset < 0 || otherOffset > other.size - byteCount) {
            return false
        }

        // Go segment-by-segment and verify that every one matches the other byte array.
        val end = offset + byteCount
        var s = segmentIndex(offset)

        var segmentOffset = offset
        var segmentCount = otherOffset // other

        while (segmentOffset < end) {
            val segmentStartOffset = if (s == 0) 0 else directory[s - 1]

            val segmentArraySize = directory[s] - segmentStartOffset
            val segmentArrayOffset = directory[s + segments.size]

            val partSize = minOf(end, segmentArraySize + segmentStartOffset) - segmentOffset

            if (!CropImage.c(
                    segments[s],
                    segmentArrayOffset + segmentOffset - segmentStartOffset,
                    other,
                    segmentCount,
                    partSize)) {
                return false
            }

            segmentCount += partSize
            segmentOffset += partSize

            s++
        }

        return true
    }

    override fun toAsciiLowercase() = byteStringToAsciiLowercase(toByteString())

    /**
     * Each slice is wrapped in a Segment spanning pos to pos + partSize and linked into the
     * buffer's circular list. An empty buffer takes it as a self-linked head, and otherwise it is
     * pushed onto the tail found at head.prev.
     */
    override fun write(buffer: Buffer) {
        var segmentOffset = 0
        for (s in segments.indices) {
            val pos = directory[s + segments.size]
            val limit = directory[s]

            val partSize = limit - segmentOffset

            val segment = Segment(
                segments[s],
                pos,
                pos + partSize,
                true,
                false)
            if (buffer.head == null) {
                segment.prev = segment
                segment.next = segment.prev
                buffer.head = segment
            } else {
                buffer.head!!.prev!!.push(segment)
            }

            segmentOffset = limit
        }

        buffer.size += size
    }

    /**
     * Searches for pos + 1 because a segment ending at pos + 1 still holds pos, and a miss returns
     * the insertion point through inv. In [3, 8], index 2 finds 3 and gives 0, while index 3
     * misses and gives 1.
     */
    fun segmentIndex(pos: Int): Int {
        val i = Arrays.binarySearch(directory, 0, segments.size, pos + 1)
        return if (i >= 0) i else i.inv()
    }
}
