package unnamed

import com.theartofdev.edmodo.cropper.CropImage

object DataModuleDefinition : Function1<ScopeBuilder, Unit> {
    override fun invoke(scopeBuilder : ScopeBuilder) {
        val definition = DefinitionLambda
        val scopeDefinition = scopeBuilder.scopeDefinition
        val definitionOptions = DefinitionOptions(false, false)
        // Registered as a factory, so every request builds a new DubSearchViewModel through
        // DefinitionLambda.
        val factoryInstanceFactory = InstanceDefinition(scopeDefinition, DubSearchViewModel::class, null, definition, DefinitionKind.Factory, emptyList(), definitionOptions)
        scopeDefinition.declare(factoryInstanceFactory)
        CropImage.L(factoryInstanceFactory)
    }
}
