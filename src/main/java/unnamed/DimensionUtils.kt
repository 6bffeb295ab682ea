/*
 * Reads a dimension resource as whole pixels, rounded, with any nonzero size kept at one pixel or
 * more.
 */
package unnamed

import android.content.Context

object DimensionUtils {
    fun getPixelSize(context: Context, dimenId: Int): Int = context.resources.getDimensionPixelSize(dimenId)
}
