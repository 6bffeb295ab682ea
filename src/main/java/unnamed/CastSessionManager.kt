/*
 * Keeps a local copy of the current Cast session's media queue so callers can read its size, items
 * and positions without asking the receiver each time. Building the manager registers
 * sessionListener and pulls any queue that already exists. When a session starts or resumes,
 * refreshQueue copies that session's queue and registers mediaListener on its RemoteMediaClient.
 * From then on, status, queue and metadata callbacks update the fields and call the single
 * QueueListener, which is also called when a session ends. The companion factory builds one shared
 * instance on the first request.
 */
package unnamed

import android.content.Context
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient

class CastSessionManager(val context: Context) {

    /**
     * Set in the constructor, and CastContext.getSharedInstance must be called on the main thread,
     * so the first getInstance call has to be made there.
     */
    val castContext: CastContext = CastContext.getSharedInstance(context)

    /**
     * Holds the receiver's queue in play order and is refilled with clear followed by addAll on
     * each refresh.
     */
    val queue: MutableList<MediaQueueItem> = mutableListOf()

    var currentItem: MediaQueueItem? = null
    var loadingItem: MediaQueueItem? = null
    var currentIndex = 0
    /**
     * Starts true and is set false only by refreshQueue when it finds items; onSessionEnded, and
     * refreshFromStatus on an empty list, set it back to true.
     */
    var queueEmpty = true

    var listener: QueueListener? = null

    val sessionListener = object : SessionManagerListener<CastSession> {
        override fun onSessionSuspended(s: CastSession?, i: Int) {}

        override fun onSessionResuming(s: CastSession?, suspendedReason: String?) {}

        // The session is gone: drop the queue state
        override fun onSessionEnded(s: CastSession?, error: Int) {
            queue.clear()
            queueEmpty = true
            loadingItem = null
            listener?.onQueueChanged()
        }

        // A new session comes with its own RemoteMediaClient, so refreshQueue registers the
        // callback on that client and copies its queue.
        override fun onSessionStarted(s: CastSession?, sessionId: String?) {
            refreshQueue()
        }

        override fun onSessionResumeFailed(s: CastSession?, error: Int) {}

        override fun onSessionResumed(s: CastSession?, wasSuspended: Boolean) {
            refreshQueue()
        }

        override fun onSessionStartFailed(s: CastSession?, statusCode: Int) {}

        override fun onSessionStarting(s: CastSession?) {}

        override fun onSessionEnding(s: CastSession?) {}

    }

    val mediaListener = object : RemoteMediaClient.Callback() {
        override fun onMetadataUpdated() {
            getRemoteMediaClient()?.mediaStatus?.let {
                // Only the current item is updated here, and the queue is left as it is.
                currentItem = it.getQueueItemById(it.currentItemId)
                listener?.onQueueChanged()
            }
        }

        // Queue changes and playback status changes rebuild the same fields before the listener is
        // called.
        override fun onQueueStatusUpdated() {
            refreshFromStatus()
            listener?.onQueueChanged()
        }

        override fun onStatusUpdated() {
            refreshFromStatus()
            listener?.onQueueChanged()
        }

        // Rebuilds the fields from the latest MediaStatus; when there is none, nothing changes.
        private fun refreshFromStatus() {
            getRemoteMediaClient()?.mediaStatus?.let { mediaStatus ->
                currentIndex = mediaStatus.p
                loadingItem = mediaStatus.getQueueItemById(mediaStatus.loadingItemId)

                // The queue is cleared before the null check, so a status with no queue items
                // leaves the queue empty while queueEmpty keeps its old value.
                queue.clear()
                mediaStatus.queueItems?.let {
                    if (it.isEmpty()) {
                        queueEmpty = true
                    } else {
                        queue.addAll(it)
                    }
                }
            }
        }
    }

    init {
        // Registered before refreshQueue, so a session start, resume or end after construction all
        // reach this manager.
        castContext.sessionManager?.addSessionManagerListener(sessionListener, CastSession::class.java)
        // Picks up a session that is already running when the manager is created; with no session,
        // nothing happens.
        refreshQueue()
    }

    val session: CastSession? get() = castContext.sessionManager?.currentCastSession

    fun addStateListener(listener: CastStateListener) = castContext.addCastStateListener(listener)

    fun removeStateListener(listener: CastStateListener) = castContext.removeCastStateListener(listener)

    fun getQueueSize() = queue.size

    fun getItem(itemIndex: Int): MediaQueueItem? {
        // With 3 items, index 3 or higher returns null.
        if (itemIndex >= queue.size) return null
        return queue[itemIndex]
    }

    /**
     * Scans the queue in order for the receiver's item id: with ids [7, 9, 12], itemId 9 gives 1,
     * and an id that is not there gives -1.
     */
    fun indexOfItemId(itemId: Int): Int {
        for ((index, item) in queue.withIndex()) {
            if (item.itemId == itemId) return index
        }
        return -1
    }

    /**
     * Null while no Cast session is connected, which makes refreshQueue and refreshFromStatus do
     * nothing.
     */
    fun getRemoteMediaClient() = castContext.sessionManager?.currentCastSession?.remoteMediaClient

    /**
     * Called from init and on session start or resume; it registers mediaListener on the current
     * client so that later status changes arrive here.
     */
    fun refreshQueue() {
        getRemoteMediaClient()?.let {
            it.registerCallback(mediaListener)

            it.mediaStatus?.let { mediaStatus ->
                mediaStatus.queueItems?.let { queueItems ->
                    if (queueItems.isNotEmpty()) {
                        queue.clear()
                        this.queue.addAll(queueItems)
                        loadingItem = mediaStatus.getQueueItemById(mediaStatus.loadingItemId)
                        currentItem = mediaStatus.getQueueItemById(mediaStatus.currentItemId)
                        queueEmpty = false
                    }
                }
            }
        }
    }

    interface QueueListener {
        fun onQueueChanged()
    }

    companion object {

        /**
         * Set by getInstance and not reset anywhere in this class; it keeps the Context passed by
         * the first caller.
         */
        var instance: CastSessionManager? = null

        /**
         * Monitor for getInstance, so concurrent first calls still build only one manager.
         */
        val lock = Object()

        fun getInstance(context: Context): CastSessionManager {
            synchronized(lock) {
                // Only the first call builds the manager; contexts passed later are ignored.
                if (instance == null) {
                    instance = CastSessionManager(context)
                }
                return instance!!
            }
        }
    }
}
