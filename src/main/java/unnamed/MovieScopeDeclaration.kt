/*
 * Declaration body for a scope: registers MovieListViewModel, built by
 * MovieListViewModelDefinition, in the scope it is run on.
 */
package unnamed

import com.theartofdev.edmodo.cropper.CropImage

object MovieScopeDeclaration : Function1<ScopeDsl, Unit> {
  override operator fun invoke(moduleBuilder: ScopeDsl) {
    // run makes scopeDefinition refer to the receiving ScopeDsl's spec.
    moduleBuilder.run {
      // Factory kind gives a new view model on each request.
      val definition = BeanDefinition(scopeDefinition, MovieListViewModel::class, null, MovieListViewModelDefinition, BeanKind.Factory, emptyList(), DefinitionOptions(false, false))
      // Saved to the scope before it is passed to CropImage.L.
      scopeDefinition.save(definition)
      CropImage.L(definition)
    }
  }
}
