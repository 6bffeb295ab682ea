/*
 * Builds the downloads injection module by passing DownloadModuleRegistrar to CropImage.I.
 */
package unnamed

import com.theartofdev.edmodo.cropper.CropImage

@JvmField
val downloadModule: InjectionModule = CropImage.I(false, false, DownloadModuleRegistrar, 3)
