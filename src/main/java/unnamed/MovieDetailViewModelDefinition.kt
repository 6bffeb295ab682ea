/*
 * Builds a fresh MovieDetailViewModel on every call; if an argument type has no definition in the
 * scope or the root scope, Scope.get throws.
 */
package unnamed

class MovieDetailViewModelDefinition : Function2<Scope, ParametersHolder, MovieDetailViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MovieDetailViewModel {
        // All three constructor arguments are resolved from the scope, each by its expected type.
        return MovieDetailViewModel(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
