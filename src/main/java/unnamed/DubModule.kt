package unnamed

import com.theartofdev.edmodo.cropper.CropImage
import com.pririvio.mainapp.main.dub.DubFragment

/**
 * dubModule is built once, when DubModule is first accessed.
 */
object DubModule {

    // mask 3: both flags take their default values
    val dubModule: InjectionModule = CropImage.I(false, false, { module: InjectionModule ->
        module.scope(ClassQualifier(DubFragment::class), DubScopeDeclaration)
    }, 3)
}
