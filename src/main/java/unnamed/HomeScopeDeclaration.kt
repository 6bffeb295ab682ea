package unnamed

import com.theartofdev.edmodo.cropper.CropImage

object HomeScopeDeclaration : (ModuleBuilder) -> Unit {
    override fun invoke(module: ModuleBuilder) {
        // HomeViewModel is registered as a Factory, so each request gets a new instance.
        val definition = ViewModelDefinitionFactory
        val registry = module.registry
        val options = DefinitionOptions(false, false)
        val providerDefinition = ProviderDefinition(registry, HomeViewModel::class, null, definition,
            DefinitionKind.Factory, emptyList(), options)
        // Registration happens before the definition is passed on to CropImage.L.
        registry.register(providerDefinition)
        CropImage.L(providerDefinition)
    }
}
