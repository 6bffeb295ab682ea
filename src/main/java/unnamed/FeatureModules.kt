/*
 * Declares the feature modules' definitions. The detail view model is bound inside a scope keyed
 * by the DetailFragment class, while the player, iframe and avatar view models are declared at
 * module level.
 */
package unnamed

import com.pririvio.mainapp.main.detail.DetailFragment

// The feature modules AppModule includes.
object DetailModule {
    val detailModule: InjectionModule = module {
        scope(ClassQualifier(DetailFragment::class)) { it.viewModel(MovieDetailViewModelDefinition()) }
    }
}

/** The player activities resolve their view models from the root scope. */
object PlayerModule {
    val playerModule: InjectionModule = module {
        viewModel { PlayerViewModel() }
        viewModel { IframeViewModel() }
    }
}

/** The splash screen resolves nothing. */
object SplashModule {
    val splashModule: InjectionModule = module { }
}

/** StoreFragment resolves its AvatarViewModel from the root scope. */
object StoreModule {
    val storeModule: InjectionModule = module {
        // get() fills the constructor argument from the container.
        viewModel { AvatarViewModel(get()) }
    }
}
