/*
 * Lets the detail screen's animations act on one view when they end. The base listener does the
 * work, and the three subclasses only fix the view id it targets.
 */
package unnamed

import android.view.View
import android.view.animation.Animation
import com.theartofdev.edmodo.cropper.CropImage
import com.pririvio.mainapp.main.detail.DetailFragment

/** Hides the view with viewId of the detail screen once its leaving animation ends. */
open class HideOnAnimationEnd(private val fragment: DetailFragment, private val viewId: Int) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        // The view is looked up at the end rather than held. If the fragment's view is gone or the
        // id is missing, the end is a no-op and CropImage.v is never reached.
        fragment.view?.findViewById<View>(viewId)?.let { CropImage.v(it) }
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}

class ExpandAnimationListener(fragment: DetailFragment) : HideOnAnimationEnd(fragment, ViewIds.rcv_download_episode)

class CollapseAnimationListener(fragment: DetailFragment) : HideOnAnimationEnd(fragment, ViewIds.rcv_episode)

class PlayerFadeOutListener(fragment: DetailFragment) : HideOnAnimationEnd(fragment, ViewIds.rl_player)
