// Stands in for Google Cast's MediaQueueItem: the media it plays and where it starts (seconds), kept
// by a device's queue, which gives its copy an id.
package com.google.android.gms.cast;

public final class MediaQueueItem {
    public static final int INVALID_ITEM_ID = 0;

    private int itemId = INVALID_ITEM_ID;
    private MediaInfo media;
    private double startTime;

    private MediaQueueItem() {}

    public int getItemId() {
        return itemId;
    }

    /** The id a device's queue gives its copy of the item. */
    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public MediaInfo getMedia() {
        return media;
    }

    public double getStartTime() {
        return startTime;
    }

    public static final class Builder {
        private final MediaQueueItem item = new MediaQueueItem();

        public Builder(MediaInfo media) {
            item.media = media;
        }

        public Builder(MediaQueueItem other) {
            item.itemId = other.itemId;
            item.media = other.media;
            item.startTime = other.startTime;
        }

        public Builder setAutoplay(boolean autoplay) {
            // Ignored; Cast keeps autoplay for getAutoplay.
            return this;
        }

        public Builder setPreloadTime(double preloadTime) {
            // Preload time is dropped, unlike Cast, which keeps it for getPreloadTime.
            return this;
        }

        public Builder setStartTime(double startTime) {
            item.startTime = startTime;
            return this;
        }

        public Builder clearItemId() {
            item.itemId = INVALID_ITEM_ID;
            return this;
        }

        public MediaQueueItem build() {
            return item;
        }
    }
}
