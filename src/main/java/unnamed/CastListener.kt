/*
 * Opens the expanded controls screen from the detail fragment when the remote media client reports
 * a status change. It then removes itself from the client's callbacks, so only the first update
 * reacts.
 */
package unnamed

import android.content.Intent
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.pririvio.mainapp.cast.ExpandedControlsActivity
import com.pririvio.mainapp.main.detail.DetailFragment

class CastListener(val fragment: DetailFragment, val session: RemoteMediaClient) : RemoteMediaClient.Callback() {

	override fun onStatusUpdated() {
		Intent(fragment.context, ExpandedControlsActivity::class.java).also { intent -> fragment.startActivity(intent) }

		// The main-thread check runs before the callback list is changed.
		ThreadPreconditions.checkMainThread("Must be called from the main thread.")
		session.callbacks.remove(this)
	}
}
