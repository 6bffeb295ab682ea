/*
 * Declares MovieViewModel in a scope as a Factory bean with no qualifier, no secondary types and
 * both options false. It saves the bean into the scope definition and then passes it to
 * CropImage.L.
 */
package unnamed

import com.theartofdev.edmodo.cropper.CropImage

object MovieViewModelModule : Function1<ScopeDsl, Unit> {
    override fun invoke(scope: ScopeDsl) {
        val definition = MovieViewModelDefinition
        val scopeDefinition = scope.scopeDefinition
        val options = DefinitionOptions(false, false)
        val instanceDefinition = BeanDefinition(
            scopeDefinition,
            MovieViewModel::class,
            null,
            definition,
            BeanKind.Factory,
            emptyList(),
            options
        )
        scopeDefinition.save(instanceDefinition)
        CropImage.L(instanceDefinition)
    }
}
