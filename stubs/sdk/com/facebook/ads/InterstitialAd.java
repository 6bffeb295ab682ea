// Stands in for Facebook Audience Network's InterstitialAd: loads never fill, so it is never loaded.
package com.facebook.ads;

import android.content.Context;

public final class InterstitialAd implements Ad {
    /**
     * Ignores both arguments; the SDK keeps the placement id to request ads for it.
     */
    public InterstitialAd(Context context, String placementId) {}

    public InterstitialLoadAdConfigBuilder buildLoadAdConfig() {
        return new InterstitialLoadAdConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        AdError.noFill(this, config == null ? null : config.listener);
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }

    @Override
    public void destroy() {}

    public static final class InterstitialLoadAdConfigBuilder {
        private InterstitialAdListener listener;

        public InterstitialLoadAdConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener);
        }
    }

    public static final class InterstitialLoadAdConfig {
        private final InterstitialAdListener listener;

        private InterstitialLoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }
}
