/*
 * Forwards a click to the adapter's item listener with the bound download; nothing happens without
 * a listener.
 */
package unnamed

import android.view.View

import com.pririvio.base.api.model.DownloadData

class DownloadClickListener(val adapter: DownloadServerAdapter, val download: DownloadData) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.listener?.onItemClick(download)
    }
}
