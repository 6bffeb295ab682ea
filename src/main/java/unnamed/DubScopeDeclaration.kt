package unnamed

import com.theartofdev.edmodo.cropper.CropImage

object DubScopeDeclaration : Function1<ScopeBuilder, Unit> {
    override fun invoke(scopeBuilder : ScopeBuilder) {
        val definition = DubSearchViewModelDefinition
        val scopeDefinition = scopeBuilder.scopeDefinition
        val definitionOptions = DefinitionOptions(false, false)
        // Registered as a factory, so every request builds a new DubSearchViewModel through
        // DubSearchViewModelDefinition.
        val factoryInstanceFactory = InstanceDefinition(scopeDefinition, DubSearchViewModel::class, null, definition, DefinitionKind.Factory, emptyList(), definitionOptions)
        scopeDefinition.declare(factoryInstanceFactory)
        CropImage.L(factoryInstanceFactory)
    }
}
