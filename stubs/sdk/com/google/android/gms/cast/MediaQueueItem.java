// Stands in for Google Cast's MediaQueueItem (b is the shrunk item id field): the media it plays and
// where it starts (seconds), kept by a device's queue.
package com.google.android.gms.cast;

public final class MediaQueueItem {
    public static final int INVALID_ITEM_ID = 0;

    public int b = INVALID_ITEM_ID;
    private MediaInfo media;
    private double startTime;

    private MediaQueueItem() {}

    public int getItemId() {
        return b;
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
            item.b = other.b;
            item.media = other.media;
            item.startTime = other.startTime;
        }

        public Builder setAutoplay(boolean autoplay) {
            return this;
        }

        public Builder setPreloadTime(double preloadTime) {
            return this;
        }

        public Builder setStartTime(double startTime) {
            item.startTime = startTime;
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
