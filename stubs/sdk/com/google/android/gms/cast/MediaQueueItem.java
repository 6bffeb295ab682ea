// Stands in for Google Cast's MediaQueueItem (b is the shrunk item id field). With no device, no queue
// is ever sent, so the builder keeps only the id.
package com.google.android.gms.cast;

public final class MediaQueueItem {
    public static final int INVALID_ITEM_ID = 0;

    public int b = INVALID_ITEM_ID;

    private MediaQueueItem() {}

    public int getItemId() {
        return b;
    }

    public static final class Builder {
        private final MediaQueueItem item = new MediaQueueItem();

        public Builder(MediaInfo media) {}

        public Builder(MediaQueueItem other) {
            item.b = other.b;
        }

        public Builder setAutoplay(boolean autoplay) {
            return this;
        }

        public Builder setPreloadTime(double preloadTime) {
            return this;
        }

        public Builder clearItemId() {
            item.b = INVALID_ITEM_ID;
            return this;
        }

        public MediaQueueItem build() {
            return item;
        }
    }
}
