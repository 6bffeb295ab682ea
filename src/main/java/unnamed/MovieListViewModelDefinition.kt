/*
 * Definition body that builds a new MovieListViewModel from the scope's MovieRepository each time
 * it is invoked; MovieScopeDeclaration registers it as a factory.
 */
package unnamed

val MovieListViewModelDefinition = object : Function2<Scope, ParametersHolder, MovieListViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MovieListViewModel {
        // MovieRepository is resolved from scope with no qualifier; parameters are ignored.
        return MovieListViewModel(scope.get(MovieRepository::class, null, null))
    }
}
