package unnamed

object DefaultResolver : (ScopeHolder, ParametersHolder) -> Any? {
    /**
     * Ignores the scope and the parameters; every call uses InstanceFactory.create().
     */
    override fun invoke(scopeHolder: ScopeHolder, parameters: ParametersHolder): Any? = InstanceFactory.create()
}
