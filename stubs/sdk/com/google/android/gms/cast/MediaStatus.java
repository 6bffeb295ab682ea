// Stands in for Google Cast's MediaStatus: the current and loading item ids, the queue items and the
// queue item with an id (p is the shrunk current index, which has no public name). A device's media
// client makes one from its queue.
package com.google.android.gms.cast;

import java.util.List;

public final class MediaStatus {
    private final int currentItemId;
    private final int loadingItemId;
    public int p;
    private final List<MediaQueueItem> queueItems;

    public MediaStatus(int currentItemId, int loadingItemId, int currentIndex, List<MediaQueueItem> items) {
        this.currentItemId = currentItemId;
        this.loadingItemId = loadingItemId;
        p = currentIndex;
        queueItems = items;
    }

    public int getCurrentItemId() {
        return currentItemId;
    }

    public int getLoadingItemId() {
        return loadingItemId;
    }

    public List<MediaQueueItem> getQueueItems() {
        return queueItems;
    }

    public MediaQueueItem getQueueItemById(int itemId) {
        if (queueItems != null) for (MediaQueueItem item : queueItems) if (item.getItemId() == itemId) return item;
        return null;
    }
}
