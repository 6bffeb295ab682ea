/*
 * Forwards a server row's watch buttons to the adapter's listener, along with the row's data and
 * position.
 */
package unnamed

import android.view.View
import com.pririvio.base.api.model.ServerData

/** tag 0 is the normal watch button, 1 the reward one. */
class ServerButtonClickListener(
    val tag: Int,
    val position: Int,
    val adapter: ServerListAdapter,
    val serverData: ServerData
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any tag other than 0 counts as reward; a null listener drops the click.
        if (tag == 0) adapter.listener?.onNormalWatchClick(serverData, position)
        else adapter.listener?.onRewardWatchClick(serverData, position)
    }
}
