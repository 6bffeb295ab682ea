// Stands in for Google Cast's MediaStatus under its shrunk member names: m current item id, c loading
// item id, p current index, s queue items, j(id) the queue item with that id. No device, so none is made.
package com.google.android.gms.cast;

import java.util.List;

public final class MediaStatus {
    public int m;
    public int c;
    public int p;
    public List<MediaQueueItem> s;

    private MediaStatus() {}

    public MediaQueueItem j(int itemId) {
        if (s != null) for (MediaQueueItem item : s) if (item.b == itemId) return item;
        return null;
    }
}
