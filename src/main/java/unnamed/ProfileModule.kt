/*
 * Exposes profileModule, an InjectionModule created once from ProfileConfigLambda and fixed
 * arguments.
 */
package unnamed

import com.theartofdev.edmodo.cropper.CropImage

@JvmField
val profileModule: InjectionModule = CropImage.I(false, false, ProfileConfigLambda, 3)
