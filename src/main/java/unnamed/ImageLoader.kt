package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.ViewTarget

// Glide 4 names as the files in this package spell them. Glide itself where its own members serve the
// callers; ImageLoader / ImageRequestManager / ImageRequestBuilder where the callers use members Glide
// keeps private or spells otherwise (the shrunk s1 / y1 among them).
typealias Glide = com.bumptech.glide.Glide
typealias s1 = ImageLoader
typealias ImageRequest = ImageRequestBuilder<*>
typealias y1 = ImageRequestBuilder<*>
typealias AnimatedDrawable = GifDrawable
typealias l7 = FitCenter

/** Glide.with(); e() is its shrunk name. */
object ImageLoader {
    @JvmStatic
    fun with(context: Context) = ImageRequestManager(Glide.with(context))

    @JvmStatic
    fun with(fragment: Fragment) = ImageRequestManager(Glide.with(fragment))

    @JvmStatic
    fun e(context: Context) = with(context)
}

/** DownsampleStrategy under its shrunk name: b is FIT_CENTER, the scale-only strategy of [l7]. */
object n7 {
    @JvmField
    val b: DownsampleStrategy = DownsampleStrategy.FIT_CENTER
}

/** Glide's RequestManager: as() (asType, shrunk i), load() (m) and clear() (k). */
class ImageRequestManager(private val manager: RequestManager) {
    fun <T> asType(resourceClass: Class<T>) = ImageRequestBuilder(manager.`as`(resourceClass))

    fun <T> i(resourceClass: Class<T>) = asType(resourceClass)

    fun load(url: String?) = ImageRequestBuilder(manager.load(url))

    fun m(url: String?) = load(url)

    fun clear(view: View) = manager.clear(view)

    fun k(view: View) = clear(view)

    companion object {
        /** The options RequestManager.asGif() applies. */
        @JvmField
        val ANIMATED_OPTIONS: RequestOptions = RequestOptions.decodeTypeOf(GifDrawable::class.java).lock()
    }
}

/**
 * Glide's RequestBuilder with the fields the callers set themselves: model and isModelSet (shrunk H
 * and K, the inlined load(model)) and A, the scale-only flag that Glide's own optionalFitCenter() sets
 * for itself. s, f and F are the shrunk optionalTransform, placeholder and into.
 */
class ImageRequestBuilder<T>(private var builder: RequestBuilder<T>) {
    var model: Any? = null
    var isModelSet = false
    var A = false

    var H: Any?
        get() = model
        set(value) { model = value }

    var K: Boolean
        get() = isModelSet
        set(value) { isModelSet = value }

    fun applyOptions(options: BaseRequestOptions<*>) = also { builder = builder.apply(options) }

    fun placeholder(drawable: Drawable?) = also { builder = builder.placeholder(drawable) }

    fun placeholder(resourceId: Int) = also { builder = builder.placeholder(resourceId) }

    fun f(resourceId: Int) = placeholder(resourceId)

    fun error(drawable: Drawable?) = also { builder = builder.error(drawable) }

    fun transform() = also { builder = builder.transform() }

    /** The header backgrounds fill their view. */
    fun prepare() = also { builder = builder.centerCrop() }

    fun s(strategy: DownsampleStrategy, transformation: Transformation<Bitmap>) =
        also { builder = builder.downsample(strategy).optionalTransform(transformation) }

    fun into(view: ImageView?): ViewTarget<ImageView, T> = (if (isModelSet) builder.load(model) else builder).into(view!!)

    fun F(view: ImageView) = into(view)
}
