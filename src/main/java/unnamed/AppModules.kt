package unnamed

import com.theartofdev.edmodo.cropper.CropImage
import com.pririvio.base.api.AppInterceptor

// The modules MainApplication loads, in its order.
typealias AppModules = AppModule

/** The HTTP client and the API it serves. */
object ApiModules {
    val module: InjectionModule = module {
        single { NetworkConfig() }
        single { LoggingInterceptor() }
        single { AppInterceptor(CropImage.a(this), get()) }
        single { ComponentFactoryLambda(this, it) as he6 }
        single { ManagerUserPrefs() }
        single { ScopeRegistry() }
        single { AppModuleInitializer(this, it) as MovieApi }
    }
}

object RepositoryModules {
    val module: InjectionModule = module {
        single { SettingsDao() }
        single { MovieRemoteDataSource(get(), get()) }
        single(MovieRepositoryDefinition)
        single(RepositoryFactory)
        single { HistoryRepository(get()) }
    }
}

object PreferenceModules {
    val module: InjectionModule = module {
        single { AppPreferences(CropImage.a(this)) }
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
