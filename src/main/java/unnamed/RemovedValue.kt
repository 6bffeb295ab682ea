/*
 * Holds a reference to a Node and prints itself as Removed[node].
 */
package unnamed

import kotlin.jvm.JvmField

internal class RemovedValue(@JvmField val ref: Node) {
    override fun toString(): String = "Removed[$ref]"
}
