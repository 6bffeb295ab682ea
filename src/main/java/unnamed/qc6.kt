/*
 * Declares a mutable index plus methods that accept and return a pc6 holder.
 */
package unnamed

interface qc6 {
    var index: Int

    fun a(holder: pc6<*>?)

    fun c(): pc6<*>?
}
