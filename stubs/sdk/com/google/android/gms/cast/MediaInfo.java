// Stands in for Google Cast's MediaInfo and its builder (no device ever receives one here).
package com.google.android.gms.cast;

public final class MediaInfo {
    public static final int STREAM_TYPE_BUFFERED = 1;

    private MediaInfo() {}

    public static final class Builder {
        public Builder(String contentId) {}

        public Builder setStreamType(int streamType) {
            return this;
        }

        public Builder setContentType(String contentType) {
            return this;
        }

        public Builder setMetadata(MediaMetadata metadata) {
            return this;
        }

        public Builder setStreamDuration(long duration) {
            return this;
        }

        public MediaInfo build() {
            return new MediaInfo();
        }
    }
}
