/*
 * When invoked, it resolves MovieRepository from the requesting scope, unqualified and without
 * parameters.
 */
package unnamed

/**
 * Builds DubSearchViewModel from the MovieRepository in the scope; params are not used.
 */
object DubSearchViewModelDefinition : (Scope, ParametersHolder) -> DubSearchViewModel {
    override fun invoke(instance: Scope, params: ParametersHolder): DubSearchViewModel {
        return DubSearchViewModel(instance.get(MovieRepository::class, null, null))
    }

}
