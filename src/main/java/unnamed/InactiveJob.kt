/*
 * A job that always reports inactive and exposes nodeList as its handle.
 */
package unnamed

class InactiveJob(@JvmField val nodeList: NodeList) : ConstructorMarker {
    override fun isActive(): Boolean = false
    override val handle: NodeList
        get() = nodeList

    override fun toString(): String = super.toString()
}
