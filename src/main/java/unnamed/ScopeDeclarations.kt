/*
 * Dependency definitions written as Kotlin function objects. Two factories build view models from
 * a scope's own bindings, and three scope bodies each register a view model through the scope DSL.
 */
package unnamed

// The scope bodies the feature modules name, and the definitions they use.

object ViewModelDefinitionFactory : (Scope, ParametersHolder) -> HomeViewModel {
    /**
     * Both constructor arguments are resolved from the scope by their inferred parameter types.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = HomeViewModel(scope.get(), scope.get())
}

object SeriesInstanceCreator : (Scope, ParametersHolder) -> SearchViewModel {
    /**
     * SearchScopeDefinition registers this creator as a Factory for SearchViewModel.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = SearchViewModel(scope.get(), scope.get())
}

/** FavoritesFragment's scope: a new FavoritesViewModel on each request. */
object FavoritesScopeDefinition : (ScopeDsl) -> Unit {
    override fun invoke(scope: ScopeDsl) {
        // The single dependency is resolved from the scope each time a view model is built.
        scope.viewModel { FavoritesViewModel(get()) }
    }
}

/** ProfileFragment's scope: a new UserBackupViewModel on each request. */
object ProfileScopeDeclaration : (ScopeDsl) -> Unit {
    override fun invoke(scope: ScopeDsl) {
        scope.viewModel { UserBackupViewModel(get()) }
    }
}

/** DownloadListFragment's scope: a new SecondaryViewModel on each request. */
object DownloadListScopeDeclaration : (ScopeDsl) -> Unit {
    override fun invoke(scope: ScopeDsl) {
        // SecondaryViewModel takes no dependencies, so nothing is fetched from the scope.
        scope.viewModel { SecondaryViewModel() }
    }
}
