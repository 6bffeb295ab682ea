/*
 * Single-method interface, so a lambda can take the Scope directly.
 */
package unnamed

fun interface ChangeListener {
	fun onChange(scopeHolder: Scope)
}
