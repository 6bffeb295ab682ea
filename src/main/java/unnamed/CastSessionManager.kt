package unnamed

import android.content.Context
import com.google.android.gms.cast.MediaQueueItem

class CastSessionManager(val context: Context) {

    val castContext: CastContext = CastContext.getSharedInstance(context)

    val queue: MutableList<MediaQueueItem> = mutableListOf()

    var currentItem: MediaQueueItem? = null
    var loadingItem: MediaQueueItem? = null
    var currentIndex = 0
    /**
     * Only refreshQueue sets this false; session end and empty status lists only set it true.
     */
    var queueEmpty = true

    var listener: QueueListener? = null

    val sessionListener = object : SessionManagerListener<CastSession> {
        override fun d(s: CastSession?, i: Int) {}

        override fun e(s: CastSession?, suspendedReason: String?) {}

        // The session is gone: drop the queue state
        override fun f(s: CastSession?, error: Int) {
            queue.clear()
            queueEmpty = true
            loadingItem = null
            listener?.onQueueChanged()
        }

        override fun h(s: CastSession?, sessionId: String?) {
            // A new session needs the media callback attached and the queue reloaded.
            refreshQueue()
        }

        override fun j(s: CastSession?, error: Int) {}

        override fun onSessionResumed(s: CastSession?, wasSuspended: Boolean) {
            // A resumed session is reloaded the same way as a new one.
            refreshQueue()
        }

        override fun m(s: CastSession?, statusCode: Int) {}

        override fun n(s: CastSession?) {}

        override fun o(s: CastSession?) {}

    }

    val mediaListener = object : RemoteMediaClient.Callback() {
        override fun a() {
            getRemoteMediaClient()?.f()?.let {
                // Only the current item changes here; the queue list is left as is.
                currentItem = it.j(it.m)
                listener?.onQueueChanged()
            }
        }

        override fun b() {
            refreshFromStatus()
            listener?.onQueueChanged()
        }

        override fun c() {
            refreshFromStatus()
            listener?.onQueueChanged()
        }

        private fun refreshFromStatus() {
            getRemoteMediaClient()?.f()?.let { mediaStatus ->
                currentIndex = mediaStatus.p
                loadingItem = mediaStatus.j(mediaStatus.c)

                // Cleared before the null check, so a status without an item list leaves the queue
                // empty while queueEmpty keeps its old value.
                queue.clear()
                mediaStatus.s?.let {
                    if (it.isEmpty()) {
                        queueEmpty = true
                    } else {
                        queue.addAll(it)
                    }
                }
            }
        }
    }

    /**
     * Registers for session events first, then loads any queue that already exists.
     */
    init {
        castContext.d()?.a(sessionListener, CastSession::class.java)
        refreshQueue()
    }

    val session: CastSession? get() = castContext.d()?.c()

    fun addStateListener(listener: CastStateListener) = castContext.a(listener)

    fun removeStateListener(listener: CastStateListener) = castContext.g(listener)

    fun getQueueSize() = queue.size

    fun getItem(itemIndex: Int): MediaQueueItem? {
        // Indexes past the end return null; a negative index still throws
        // IndexOutOfBoundsException.
        if (itemIndex >= queue.size) return null
        return queue[itemIndex]
    }

    fun indexOfItemId(itemId: Int): Int {
        for ((index, item) in queue.withIndex()) {
            if (item.b == itemId) return index
        }
        // -1 when no queued item has this id; with duplicate ids the first match wins.
        return -1
    }

    /**
     * Null if any step of the chain returns null.
     */
    fun getRemoteMediaClient() = castContext.d()?.c()?.e()

    fun refreshQueue() {
        getRemoteMediaClient()?.let {
            it.x(mediaListener)

            it.f()?.let { mediaStatus ->
                mediaStatus.s?.let { queueItems ->
                    if (queueItems.isNotEmpty()) {
                        queue.clear()
                        this.queue.addAll(queueItems)
                        loadingItem = mediaStatus.j(mediaStatus.c)
                        currentItem = mediaStatus.j(mediaStatus.m)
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

        var instance: CastSessionManager? = null

        val lock = Object()

        fun getInstance(context: Context): CastSessionManager {
            // The lock ensures concurrent first callers create only one manager.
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
