/*
 * Routes a downloaded video row's clicks to the adapter's action listener, with the row's position
 * and data.
 */
package unnamed

import android.view.View

/** A downloaded video's row: 0 plays it, 1 asks to delete it. */
class VideoClickAction(
    private val action: Int,
    private val position: Int,
    private val adapter: DownloadVideoAdapter,
    private val data: DownloadVideoData
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Other action codes, or a null listener, drop the click.
        when (action) {
            0 -> adapter.actionListener?.onItemClick(position, data)
            1 -> adapter.actionListener?.onDeleteClick(position, data)
        }
    }
}
