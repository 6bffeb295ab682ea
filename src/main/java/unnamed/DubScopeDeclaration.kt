/*
 * Run inside a scope block, it registers DubSearchViewModel into that scope's definition, with no
 * qualifier and no extra bound types, built by DubSearchViewModelDefinition. It then passes the
 * definition to CropImage.L.
 */
package unnamed

import com.theartofdev.edmodo.cropper.CropImage

object DubScopeDeclaration : Function1<ScopeDsl, Unit> {
    override fun invoke(scopeBuilder : ScopeDsl) {
        val definition = DubSearchViewModelDefinition
        val scopeDefinition = scopeBuilder.scopeDefinition
        val definitionOptions = DefinitionOptions(false, false)
        // Registered as a factory, so every request builds a new DubSearchViewModel through
        // DubSearchViewModelDefinition.
        val factoryInstanceFactory = BeanDefinition(scopeDefinition, DubSearchViewModel::class, null, definition, BeanKind.Factory, emptyList(), definitionOptions)
        scopeDefinition.save(factoryInstanceFactory)
        CropImage.L(factoryInstanceFactory)
    }
}
