// Stands in for Google Cast's MediaStatus under its shrunk member names: m current item id, c loading
// item id, p current index, s queue items, j(id) the queue item with that id. A device's media client
// makes one from its queue.
package com.google.android.gms.cast;

import java.util.List;

public final class MediaStatus {
    public int m;
    public int c;
    public int p;
    public List<MediaQueueItem> s;

    public MediaStatus(int currentItemId, int loadingItemId, int currentIndex, List<MediaQueueItem> items) {
        m = currentItemId;
        c = loadingItemId;
        p = currentIndex;
        s = items;
    }

    public MediaQueueItem j(int itemId) {
        if (s != null) for (MediaQueueItem item : s) if (item.b == itemId) return item;
        return null;
    }
}
