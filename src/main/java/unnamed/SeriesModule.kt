/*
 * Builds the series injection module by passing SeriesFragmentRegistration to CropImage.I.
 */
package unnamed

import com.theartofdev.edmodo.cropper.CropImage

object SeriesModule {
    val seriesModule : InjectionModule = CropImage.I(false, false, SeriesFragmentRegistration, 3)
}
