package unnamed

import com.theartofdev.edmodo.cropper.CropImage

object CropViewModelInitializer : Function1<ScopeDsl, Unit> {
  override operator fun invoke(moduleBuilder: ScopeDsl) {
    moduleBuilder.run {
      // Factory kind gives a new CropViewModel on each request.
      val definition = BeanDefinition(scopeDefinition, CropViewModel::class, null, CropViewModelDefinition, BeanKind.Factory, emptyList(), DefinitionOptions(false, false))
      // Saved to the scope before it is passed to CropImage.L.
      scopeDefinition.save(definition)
      CropImage.L(definition)
    }
  }
}
