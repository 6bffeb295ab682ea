/*
 * Declares a single read-only string value that implementers must expose.
 */
package unnamed

interface HasValue {
    val value: String
}
