/*
 * Wraps Glide's request classes so callers can build an image load step by step. ImageLoader.with
 * gives an ImageRequestManager, whose asType or load starts an ImageRequestBuilder, and into ends
 * the chain. Each builder call replaces the wrapped RequestBuilder with the one Glide returns and
 * hands back the same wrapper for chaining.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.ViewTarget

// An adapter over Glide 4 for the callers that set what Glide keeps private: the request's model
// (the inlined load(model)) and the scale-only flag; StoreFragment also hands it a view that may be
// null. Everyone else calls Glide itself.
typealias ImageRequest = ImageRequestBuilder<*>

/** Glide.with(). */
object ImageLoader {
    @JvmStatic
    fun with(context: Context) = ImageRequestManager(Glide.with(context))
}

/** Glide's RequestManager: as() (asType) and load(). */
class ImageRequestManager(private val manager: RequestManager) {
    /**
     * as() fixes only the resource type, with no model yet, so callers set model and isModelSet
     * before into.
     */
    fun <T> asType(resourceClass: Class<T>) = ImageRequestBuilder(manager.`as`(resourceClass))

    /**
     * Here the url becomes Glide's model directly, so isModelSet stays false and into adds
     * nothing.
     */
    fun load(url: String?) = ImageRequestBuilder(manager.load(url))

    companion object {
        /** The options RequestManager.asGif() applies. */
        @JvmField
        val ANIMATED_OPTIONS: RequestOptions = RequestOptions.decodeTypeOf(GifDrawable::class.java).lock()
    }
}

/**
 * Glide's RequestBuilder with the fields the callers set themselves: model and isModelSet (the
 * inlined load(model)) and isScaleOnlyOrNoTransform, the flag that Glide's own optionalFitCenter()
 * sets for itself after optionalTransform.
 */
class ImageRequestBuilder<T>(private var builder: RequestBuilder<T>) {
    var model: Any? = null
    /**
     * When true, into calls load(model) last, after every option, so model replaces any model
     * already on the builder.
     */
    var isModelSet = false
    var isScaleOnlyOrNoTransform = false

    fun applyOptions(options: BaseRequestOptions<*>) = also { builder = builder.apply(options) }

    fun placeholder(resourceId: Int) = also { builder = builder.placeholder(resourceId) }

    /** The header backgrounds fill their view. */
    fun prepare() = also { builder = builder.centerCrop() }

    fun optionalTransform(strategy: DownsampleStrategy, transformation: Transformation<Bitmap>) =
        also { builder = builder.downsample(strategy).optionalTransform(transformation) }

    /**
     * A null view throws NullPointerException at view!! before Glide is reached.
     */
    fun into(view: ImageView?): ViewTarget<ImageView, T> = (if (isModelSet) builder.load(model) else builder).into(view!!)
}
