package unnamed

import com.theartofdev.edmodo.cropper.CropImage

object MovieScopeDeclaration : Function1<ModuleBuilder, Unit> {
  override operator fun invoke(moduleBuilder: ModuleBuilder) {
    moduleBuilder.run {
      // Factory kind gives a new view model on each request.
      val definition = Factory(scope, MovieListViewModel::class, null, ProfileDefinition, DefinitionKind.Factory, emptyList(), DefinitionOptions(false, false))
      // Saved to the scope before it is passed to CropImage.L.
      scope.save(definition)
      CropImage.L(definition)
    }
  }
}
