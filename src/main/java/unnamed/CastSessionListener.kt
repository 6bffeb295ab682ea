/*
 * Registered on a RemoteMediaClient, it handles the first status update by opening
 * ExpandedControlsActivity. It then removes itself from the client's callbacks, so later updates
 * open nothing more.
 */
package unnamed

import android.content.Intent
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.pririvio.mainapp.cast.ExpandedControlsActivity
import com.pririvio.mainapp.main.player.PlayerActivity

/** The full-screen player's media callback: once the cast media plays, opens the expanded controls. */
class CastSessionListener(val activity: PlayerActivity, val session: RemoteMediaClient) : RemoteMediaClient.Callback() {

	override fun onStatusUpdated() {
		activity.startActivity(Intent(activity, ExpandedControlsActivity::class.java))
		ThreadPreconditions.checkMainThread("Must be called from the main thread.")
		session.callbacks.remove(this)
	}
}
