/*
 * Declares the repository singletons and the view model scopes of two fragments, plus two modules
 * that declare nothing.
 */
package unnamed

import com.pririvio.mainapp.main.movie.MovieFragment
import com.pririvio.mainapp.main.showall.ShowAllFragment

object RepositoryModules {
    val module: InjectionModule = module {
        single { RxSchedulers() }
        single { MovieRemoteDataSource(get(), get()) }
        single(MovieRepositoryDefinition)
        single(RepositoryFactory)
    }
}

/** Nothing the player needs is declared outside its feature module. */
object PlayerModules {
    val module: InjectionModule = module { }
}

/** The ad SDKs are reached directly; nothing is declared. */
object AdModules {
    val module: InjectionModule = module { }
}

/** The view models of the two screens no feature module declares. */
object ViewModelModules {
    val module: InjectionModule = module {
        // The ClassQualifier matches the one CropImage.k gives a fragment's scope, so view models
        // declared here resolve from that fragment's own scope.
        scope(ClassQualifier(MovieFragment::class), MovieScopeDeclaration)
        scope(ClassQualifier(ShowAllFragment::class)) { it.viewModel(factoryHistory) }
    }
}
