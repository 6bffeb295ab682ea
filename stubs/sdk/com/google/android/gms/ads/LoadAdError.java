// Stands in for AdMob's LoadAdError; NO_FILL is the answer to every load here.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class LoadAdError extends AdError {
    /**
     * Package-private and shared; AdMob has no such constant.
     */
    static final LoadAdError NO_FILL = new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.");

    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /** Delivers a load's answer later on the main thread, as the real SDK does. */
    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
