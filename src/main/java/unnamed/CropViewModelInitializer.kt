package unnamed

import com.theartofdev.edmodo.cropper.CropImage

object CropViewModelInitializer : Function1<ModuleBuilder, Unit> {
  override operator fun invoke(moduleBuilder: ModuleBuilder) {
    moduleBuilder.run {
      // Factory kind gives a new CropViewModel on each request.
      val definition = Factory(scope, CropViewModel::class, null, CropViewModelDefinition, DefinitionKind.Factory, emptyList(), DefinitionOptions(false, false))
      // Saved to the scope before it is passed to CropImage.L.
      scope.save(definition)
      CropImage.L(definition)
    }
  }
}
