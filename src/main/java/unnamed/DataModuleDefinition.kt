package unnamed

import com.theartofdev.edmodo.cropper.CropImage

object DataModuleDefinition : Function1<ScopeDsl, Unit> {
    override fun invoke(scopeBuilder : ScopeDsl) {
        val definition = DefinitionLambda
        val scopeDefinition = scopeBuilder.scopeDefinition
        val definitionOptions = DefinitionOptions(false, false)
        // Registered as a factory, so every request builds a new DubSearchViewModel through
        // DefinitionLambda.
        val factoryInstanceFactory = BeanDefinition(scopeDefinition, DubSearchViewModel::class, null, definition, BeanKind.Factory, emptyList(), definitionOptions)
        scopeDefinition.save(factoryInstanceFactory)
        CropImage.L(factoryInstanceFactory)
    }
}
