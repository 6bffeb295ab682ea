/*
 * Base for handlers that turn any nullable argument into any nullable result.
 */
package unnamed

import com.theartofdev.edmodo.cropper.CropImage

abstract class AbstractHandler {

    abstract fun handle(arg: Any?): Any?

    override fun toString(): String {
        return "${this.javaClass.simpleName}@${CropImage.o(this)}"
    }
}
