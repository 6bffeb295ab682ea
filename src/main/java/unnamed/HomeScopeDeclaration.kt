/*
 * Declaration body for a scope: it registers a factory definition of HomeViewModel, built by
 * ViewModelDefinitionFactory, in the scope it is run on, then hands that definition to
 * CropImage.L.
 */
package unnamed

import com.theartofdev.edmodo.cropper.CropImage

object HomeScopeDeclaration : (ScopeDsl) -> Unit {
    override fun invoke(module: ScopeDsl) {
        // HomeViewModel is registered as a Factory, so each request gets a new instance.
        val definition = ViewModelDefinitionFactory
        val registry = module.scopeDefinition
        // Neither created at start nor marked as an override.
        val options = DefinitionOptions(false, false)
        val providerDefinition = BeanDefinition(registry, HomeViewModel::class, null, definition,
            BeanKind.Factory, emptyList(), options)
        // Registration happens before the definition is passed on to CropImage.L.
        registry.save(providerDefinition)
        CropImage.L(providerDefinition)
    }
}
