/*
 * Handles a choice from the cast action dialog over the player. It dismisses the dialog, then
 * either resumes local playback or sends a media item built from the player to the remote cast
 * queue. The queue state read from CastSessionManager decides whether to reload the whole queue,
 * load a new one, or insert next to the item being loaded. Some actions then show a short toast.
 * CAST_NOW also opens the expanded controls and closes the player.
 */
package unnamed

import android.app.Dialog
import android.content.Intent
import android.widget.Toast

import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.pririvio.R
import com.pririvio.mainapp.cast.ExpandedControlsActivity
import com.pririvio.mainapp.main.player.PlayerActivity

class CastActionListener(private val activity: PlayerActivity,
                         private val dialog: Dialog,
                         private val castController: RemoteMediaClient) : CastActionAdapter.OnItemClickListener {
    override fun onItemClick(castAction: CastAction) {
        dialog.dismiss()

        // PLAY_ON_PHONE returns early, so it makes no queue call, shows no toast and starts no
        // activity.
        if (castAction === CastAction.PLAY_ON_PHONE) {
            activity.playbackLocation = PlaybackLocation.LOCAL
            activity.player?.setPlayWhenReady(true)

            return
        }

        // Play on Cast

        val castSessionManager = CastSessionManager.getInstance(activity)
        // Preload time is in seconds, so this item starts buffering 20 seconds before the one
        // ahead of it ends.
        val mediaQueueItem = MediaQueueItem.Builder(activity.buildMediaInfo())
                .setAutoplay(true)
                .setPreloadTime(20.0)
                .build()

        var toastMessage: String? = null
        val mediaQueueItems = mutableListOf(mediaQueueItem)

        // Only CAST_NOW and ADD_TO_QUEUE are handled here, and item ids are cleared before the
        // reload. The start index is the old size, e.g. 3 queued items start the new one at index
        // 3.
        if (castSessionManager.queueEmpty && castSessionManager.getQueueSize() > 0) {
            when (castAction) {
                CastAction.CAST_NOW, CastAction.ADD_TO_QUEUE -> {
                    val currentQueueItems = castSessionManager.queue
                    // A null or empty queue gives just the new item; otherwise each old item is
                    // rebuilt without its id and the new item goes last.
                    val copyQueueItems = if (currentQueueItems.isNullOrEmpty()) mutableListOf<MediaQueueItem>(mediaQueueItem) else currentQueueItems.map { MediaQueueItem.Builder(it).clearItemId().build() }.toMutableList().also { it.add(mediaQueueItem) }
                    castController.queueLoad(copyQueueItems.toTypedArray(), castSessionManager.getQueueSize(), 0, null)
                }
                else -> return
            }
        } else if (castSessionManager.getQueueSize() == 0) {
            // With no queue, the single new item is loaded and started at index 0.
            castController.queueLoad(mediaQueueItems.toTypedArray(), 0, 0, null)
        } else {
            val currentItem = castSessionManager.loadingItem
            when (castAction) {
                CastAction.CAST_NOW -> {
                    currentItem?.itemId?.let {
                        // Inserting before the loading item's id plays the new item at once;
                        // nothing happens when there is no loading item or it has no id.
                        castController.queueInsertAndPlayItem(mediaQueueItem, it, null)
                    }
                }
                CastAction.ADD_TO_QUEUE -> {
                    castController.queueAppendItem(mediaQueueItem, null)
                    toastMessage = activity.getString(R.string.message_add_to_queue)
                }
                CastAction.CAST_NEXT -> {
                    currentItem?.itemId?.let { id ->
                        val index = castSessionManager.indexOfItemId(id)
                        // Example: with 5 items and the loading one at index 4 it appends; at
                        // index 2 it inserts before index 3, so the new item plays next.
                        if (index == castSessionManager.getQueueSize() - 1) {
                            castController.queueAppendItem(mediaQueueItem, null)
                        } else {
                            castSessionManager.getItem(index + 1)?.itemId?.let { ids ->
                                castController.queueInsertItems(mediaQueueItems.toTypedArray(), ids, null)
                            }
                        }
                        toastMessage = activity.getString(R.string.message_add_to_next)
                    }
                }
                else -> return
            }
        }

        // Only ADD_TO_QUEUE and CAST_NEXT in the last branch set a message; other paths skip the
        // toast.
        if (!toastMessage.isNullOrBlank()) {
            Toast.makeText(activity, toastMessage, Toast.LENGTH_SHORT).show()
        }

        // CAST_NOW reaches this from every queue branch, since only unhandled actions return
        // early.
        if (castAction === CastAction.CAST_NOW) {
            val expanded = Intent(activity, ExpandedControlsActivity::class.java)
            activity.startActivity(expanded)

            activity.finish()
        }
    }
}
