// Stands in for Tapjoy's TJPlacement: every request fails, as the SDK is never connected.
package com.tapjoy;

import android.os.Handler;
import android.os.Looper;

public final class TJPlacement {
    private final TJPlacementListener listener;

    TJPlacement(TJPlacementListener listener) {
        this.listener = listener;
    }

    /**
     * Every request fails on the main looper here, while Tapjoy asks its servers for content.
     */
    public void requestContent() {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onRequestFailure(this, new TJError(0, "Tapjoy is not connected")));
    }

    public boolean isContentAvailable() {
        return false;
    }

    public boolean isContentReady() {
        return false;
    }

    public void showContent() {}
}
