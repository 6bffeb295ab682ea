/*
 * Registers SearchViewModel in the given scope by building its bean definition by hand rather than
 * through the DSL.
 */
package unnamed

import com.theartofdev.edmodo.cropper.CropImage

/**
 * SearchViewModel is registered as a Factory built by SeriesInstanceCreator, giving a new instance
 * per request.
 */
object SearchScopeDefinition : (ScopeDsl) -> Unit {
    override fun invoke(module: ScopeDsl) {
        val definition = SeriesInstanceCreator
        val registry = module.scopeDefinition
        val options = DefinitionOptions(false, false)
        // The bean is declared with SearchViewModel as its type, a null qualifier and no secondary
        // types.
        val providerDefinition = BeanDefinition(registry, SearchViewModel::class, null, definition,
            BeanKind.Factory, emptyList(), options)
        // The definition is saved in the scope's registry before the next call receives it.
        registry.save(providerDefinition)
        CropImage.L(providerDefinition)
    }
}
