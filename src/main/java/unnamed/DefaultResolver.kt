/*
 * Ignores the scope and parameters and returns what InstanceFactory.create() produces.
 */
package unnamed

object DefaultResolver : (Scope, ParametersHolder) -> Any? {
    override fun invoke(scopeHolder: Scope, parameters: ParametersHolder): Any? = InstanceFactory.create()
}
