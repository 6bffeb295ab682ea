// Stands in for Google Cast's MediaLoadRequestData. With no device, no request is ever sent.
package com.google.android.gms.cast;

public final class MediaLoadRequestData {
    private MediaLoadRequestData() {}

    public static final class Builder {
        public Builder setMediaInfo(MediaInfo mediaInfo) {
            return this;
        }

        public Builder setAutoplay(Boolean autoplay) {
            return this;
        }

        public Builder setCurrentTime(long currentTime) {
            return this;
        }

        public MediaLoadRequestData build() {
            return new MediaLoadRequestData();
        }
    }
}
