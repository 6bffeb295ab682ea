package unnamed

import com.theartofdev.edmodo.cropper.CropImage

object AppModule {
    // Registers AppConfigViewModel as a factory and includes the feature modules
    val module: zj6 = CropImage.I(false, false, { receiver: zj6 ->
        val definition = MovieServiceDefinition
        val scope = receiver.a
        val options = receiver.a(false, false)
        // AppConfigViewModel is declared with the ij6.Factory kind and MovieServiceDefinition,
        // using the scope and options taken from receiver.
        val beanDefinition = gj6(
            scope,
            AppConfigViewModel::class,
            null,
            definition,
            ij6.Factory,
            emptyList(),
            options,
            null,
            null,
            384
        )
        // The definition is added to the scope before it is handed to CropImage.L. The feature
        // modules are included after that.
        ik6.a(scope, beanDefinition, false, 2)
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
