/*
 * Acts on the option picked in a cast-action list for the media shown in a DetailFragment. After
 * dismissing the dialog it either switches playback back to the phone or builds one autoplaying
 * MediaQueueItem from DetailFragment.getMediaInfo and sends it through the RemoteMediaClient. The
 * queue state reported by CastSessionManager picks the path: rebuild the queue, edit an existing
 * queue relative to the loading item, or load a fresh one-item queue. A toast confirms some queue
 * edits, and CAST_NOW finally opens ExpandedControlsActivity.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.pririvio.R
import com.pririvio.mainapp.cast.ExpandedControlsActivity
import com.pririvio.mainapp.main.detail.DetailFragment

class CastActionHandler(
    val fragment: DetailFragment,
    val dialog: Dialog,
    val castQueueController: RemoteMediaClient
) : CastActionAdapter.OnItemClickListener {

    override fun onItemClick(castAction: CastAction) {
        // Dismissed first, so the dialog closes on every path, including the early returns.
        dialog.dismiss()

        if (castAction == CastAction.PLAY_ON_PHONE) {
            // Nothing is sent to the receiver here; only the local player, if there is one,
            // resumes.
            fragment.playbackLocation = PlaybackLocation.LOCAL
            fragment.player?.playWhenReady = true
            return
        }

        val castContext: Context = fragment.requireContext()
        val castSessionManager = CastSessionManager.getInstance(castContext)
        val mediaInfo: MediaInfo = DetailFragment.getMediaInfo(fragment)
        // Preload time is in seconds: the receiver may start loading this item 20 seconds before
        // the item ahead of it ends.
        val mediaQueueItem = MediaQueueItem.Builder(mediaInfo)
            .setAutoplay(true)
            .setPreloadTime(20.0)
            .build()

        val singleItemList: MutableList<MediaQueueItem?> =
            mutableListOf<MediaQueueItem?>(mediaQueueItem)

        // Traced: queueEmpty true with size 3 takes the rebuild branch; size 0 makes the first
        // flag false and the second true, reaching the last branch; queueEmpty false with size 3
        // takes the middle branch.
        val isQueueEffectivelyEmpty =
            castSessionManager.queueEmpty && castSessionManager.getQueueSize() > 0
        val isQueueCompletelyEmpty = castSessionManager.getQueueSize() == 0
        var toastMessage: String? = null

        when {
            isQueueEffectivelyEmpty -> {
                // Only CAST_NOW and ADD_TO_QUEUE rebuild; other actions return without a toast or
                // expanded controls.
                if (castAction != CastAction.CAST_NOW && castAction != CastAction.ADD_TO_QUEUE) {
                    return
                }
                // Reload the whole queue with the existing items plus the new one
                val copyOfQueueItems = castSessionManager.queue
                val fullQueueToLoad: MutableList<MediaQueueItem?> = ArrayList()

                if (copyOfQueueItems != null && !copyOfQueueItems.isEmpty()) {
                    for (copyItem in copyOfQueueItems) {
                        // clearItemId strips the old ids so the loaded copies carry none; a null
                        // entry in the copied queue throws at the non-null assertion.
                        val newItem: MediaQueueItem = MediaQueueItem.Builder(copyItem!!)
                            .clearItemId()
                            .build()
                        fullQueueToLoad.add(newItem)
                    }
                }
                fullQueueToLoad.add(mediaQueueItem)

                // The start index is the old queue size, which is where the new item sits when
                // every old item was copied: with three old items it is at index 3 and plays
                // first.
                castQueueController.queueLoad(
                    fullQueueToLoad.toTypedArray<MediaQueueItem?>(),
                    castSessionManager.getQueueSize(),
                    0,
                    null
                )
            }
            !isQueueCompletelyEmpty -> {
                val loadingItem = castSessionManager.loadingItem
                // If nothing is loading, the id is null and CAST_NOW and CAST_NEXT leave the queue
                // unchanged.
                val currentPlayingItemId = loadingItem?.itemId

                // CAST_NOW inserts before the current item, CAST_NEXT after, ADD_TO_QUEUE appends
                when (castAction) {
                    CastAction.CAST_NOW -> {
                        if (currentPlayingItemId != null) {
                            // The new item goes in before the current one and starts playing;
                            // CAST_NOW still opens the expanded controls below even when this
                            // insert is skipped.
                            castQueueController.queueInsertAndPlayItem(
                                mediaQueueItem,
                                currentPlayingItemId,
                                null
                            )
                        }
                    }

                    CastAction.CAST_NEXT -> {
                        if (currentPlayingItemId != null) {
                            val currentPlayingItemIndex =
                                castSessionManager.indexOfItemId(currentPlayingItemId)

                            // With a queue of 4 and the current item at index 1, this is false, so
                            // the new item is inserted before the item at index 2, right after the
                            // current one.
                            val isLastItem = currentPlayingItemIndex == castSessionManager.getQueueSize() - 1

                            if (isLastItem) {
                                castQueueController.queueAppendItem(mediaQueueItem, null)
                            } else {
                                val nextItem = castSessionManager.getItem(
                                    currentPlayingItemIndex + 1
                                )

                                val nextItemId = nextItem?.itemId

                                if (nextItemId != null) {
                                    castQueueController.queueInsertItems(
                                        singleItemList.toTypedArray<MediaQueueItem?>(),
                                        nextItemId,
                                        null
                                    )
                                }
                            }
                            toastMessage = fragment.getString(R.string.message_add_to_next)
                        }
                    }

                    CastAction.ADD_TO_QUEUE -> {
                        castQueueController.queueAppendItem(mediaQueueItem, null)
                        toastMessage = fragment.getString(R.string.message_add_to_queue)
                    }

                    else -> {
                        // Any other action leaves the queue untouched, shows no toast and opens no
                        // screen.
                        return
                    }
                }
            }
            else -> {
                // Nothing queued yet: load a queue with the new item
                castQueueController.queueLoad(
                    singleItemList.toTypedArray<MediaQueueItem?>(),
                    0,
                    0,
                    null
                )
            }
        }

        if (!toastMessage.isNullOrBlank()) {
            Toast.makeText(fragment.context, toastMessage, Toast.LENGTH_SHORT).show()
        }

        // Reached for every CAST_NOW that did not return early, whichever branch handled the
        // queue.
        if (castAction == CastAction.CAST_NOW) {
            val intent = Intent(fragment.context, ExpandedControlsActivity::class.java)
            fragment.startActivity(intent)
        }
    }
}
