/*
 * View and String shorthands that each forward to a CropImage helper.
 */
package unnamed

import android.view.View
import com.theartofdev.edmodo.cropper.CropImage

fun View.gone() = CropImage.v(this)

fun View.visible() = CropImage.X(this)

fun String.parseAsHtml(): CharSequence = CropImage.g(this)
