/*
 * Builds the home injection module by passing HomeFragmentRegistration to CropImage.I.
 */
package unnamed

import com.theartofdev.edmodo.cropper.CropImage

object HomeModule {
    val homeModule : InjectionModule = CropImage.I(false, false, HomeFragmentRegistration, 3)
}
