// Stands in for Google Cast's MediaLoadRequestData: the media to load and where it starts (ms).
package com.google.android.gms.cast;

public final class MediaLoadRequestData {
    private MediaInfo mediaInfo;
    private long currentTime;

    private MediaLoadRequestData() {}

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public static final class Builder {
        private final MediaLoadRequestData request = new MediaLoadRequestData();

        public Builder setMediaInfo(MediaInfo mediaInfo) {
            request.mediaInfo = mediaInfo;
            return this;
        }

        public Builder setAutoplay(Boolean autoplay) {
            // Autoplay is dropped, where Cast's request keeps it for getAutoplay.
            return this;
        }

        public Builder setCurrentTime(long currentTime) {
            request.currentTime = currentTime;
            return this;
        }

        public MediaLoadRequestData build() {
            return request;
        }
    }
}
