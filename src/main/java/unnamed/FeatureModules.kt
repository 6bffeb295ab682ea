package unnamed

import com.pririvio.mainapp.main.detail.DetailFragment
import com.pririvio.mainapp.main.movie.MovieFragment
import com.pririvio.mainapp.main.showall.ShowAllFragment

// The feature modules AppModule includes, and the screens' view models it leaves out.
object DetailModule {
    val detailModule: InjectionModule = module {
        scope(ClassQualifier(DetailFragment::class)) { it.viewModel(ViewModelFactory()) }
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
        viewModel { AvatarViewModel(get()) }
    }
}

object ViewModelModules {
    val module: InjectionModule = module {
        scope(ClassQualifier(MovieFragment::class), CropViewModelInitializer)
        scope(ClassQualifier(ShowAllFragment::class)) { it.viewModel(factoryHistory) }
    }
}
