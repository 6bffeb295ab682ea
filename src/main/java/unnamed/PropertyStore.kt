/*
 * Wraps a map and compares by content: two stores are equal, and hash alike, whenever their data
 * maps are equal.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

class PropertyStore(val data: Map<String, Any?> = ConcurrentHashMap()) {
    override fun equals(other: Any?): Boolean =
        this === other || other is PropertyStore && data == other.data

    override fun hashCode(): Int = data.hashCode()

    override fun toString(): String = "Properties(data=$data)"
}
