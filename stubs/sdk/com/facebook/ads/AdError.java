// Stands in for Facebook Audience Network's AdError; NO_FILL answers every load here.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdError {
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    private final String errorMessage;

    /**
     * Drops errorCode, unlike the SDK's AdError, whose getErrorCode returns it.
     */
    public AdError(int errorCode, String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /** Tells the listener, later on the main thread as the real SDK does, that the ad did not fill. */
    static void noFill(Ad ad, AdListener listener) {
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.onError(ad, NO_FILL));
    }
}
