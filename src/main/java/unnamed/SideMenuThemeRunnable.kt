/*
 * Sets a remote image as the navigation drawer's background when the runnable runs.
 */
package unnamed

import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.navigation.NavigationView

/**
 * Loads the server's side-menu image as the side menu's background.
 */
class SideMenuThemeRunnable(private val observer: SideMenuThemeObserver<*>, private val imageUrl: String?) : Runnable {
    override fun run() {
        // Returns quietly when the side menu view isn't found.
        val sideMenu = observer.activity.findCachedViewById(ViewIds.side_menu) as NavigationView? ?: return
        // The target holds the NavigationView, while Glide ties the request to the activity's
        // lifecycle.
        Glide.with(observer.activity).load(imageUrl).into(object : CustomViewTarget<NavigationView, Drawable>(sideMenu) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                // The loaded drawable replaces the menu's whole background.
                view.background = resource
            }

            // Failure and clearing both leave the background as it was.
            override fun onLoadFailed(errorDrawable: Drawable?) {}

            override fun onResourceCleared(placeholder: Drawable?) {}
        })
    }
}
