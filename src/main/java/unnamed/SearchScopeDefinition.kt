package unnamed

import com.theartofdev.edmodo.cropper.CropImage

/**
 * SearchViewModel is registered as a Factory built by SeriesInstanceCreator, giving a new instance
 * per request.
 */
object SearchScopeDefinition : (ModuleBuilder) -> Unit {
    override fun invoke(module: ModuleBuilder) {
        val definition = SeriesInstanceCreator
        val registry = module.registry
        val options = DefinitionOptions(false, false)
        val providerDefinition = ProviderDefinition(registry, SearchViewModel::class, null, definition,
            DefinitionKind.Factory, emptyList(), options)
        registry.register(providerDefinition)
        CropImage.L(providerDefinition)
    }
}
