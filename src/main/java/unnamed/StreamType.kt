/*
 * Names three stream kinds: HLS, DASH and NORMAL.
 */
package unnamed

enum class StreamType {
    HLS, DASH, NORMAL
}
