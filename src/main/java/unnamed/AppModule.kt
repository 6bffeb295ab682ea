package unnamed

import com.theartofdev.edmodo.cropper.CropImage

object AppModule {
    // Registers AppConfigViewModel as a factory and includes the feature modules
    val module: InjectionModule = CropImage.I(false, false, { receiver: InjectionModule ->
        val definition = AppConfigViewModelDefinition
        val scope = receiver.scopeDefinition
        val options = receiver.makeOptions(false, false)
        // AppConfigViewModel is declared with the BeanKind.Factory kind and
        // AppConfigViewModelDefinition, using the scope and options taken from receiver.
        val beanDefinition = BeanDefinition(
            scope,
            AppConfigViewModel::class,
            null,
            definition,
            BeanKind.Factory,
            emptyList(),
            options
        )
        // The definition is added to the scope before it is handed to CropImage.L. The feature
        // modules are included after that.
        scope.save(beanDefinition, false)
        CropImage.L(beanDefinition)
        CropImage.F(HomeModule.homeModule)
        CropImage.F(SearchConfigHolder.searchConfig)
        CropImage.F(DetailModule.detailModule)
        CropImage.F(PlayerModule.playerModule)
        CropImage.F(SeriesModule.seriesModule)
        CropImage.F(FavoritesConfigHolder.favoritesConfig)
        CropImage.F(DubModule.dubModule)
        CropImage.F(SplashModule.splashModule)
        CropImage.F(profileModule)
        CropImage.F(StoreModule.storeModule)
        CropImage.F(downloadModule)
        Unit
    }, 3)
}
