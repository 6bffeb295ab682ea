/*
 * Singleton whose string form is the fixed label "Active".
 */
package unnamed

object ActiveStatus : qb6 {
    override fun toString(): String {
        return "Active"
    }
}
