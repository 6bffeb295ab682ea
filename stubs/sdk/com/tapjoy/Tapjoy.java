// Stands in for the Tapjoy SDK: connecting fails (no Tapjoy service here) and placements never fill.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.Hashtable;

public final class Tapjoy {
    private static final TJPrivacyPolicy privacyPolicy = new TJPrivacyPolicy();

    private Tapjoy() {}

    public static void setUserConsent(String value) {
        privacyPolicy.setUserConsent(value);
    }

    /**
     * Connecting always posts onConnectFailure and returns false, while Tapjoy connects to its
     * servers.
     */
    public static boolean connect(Context context, String sdkKey, Hashtable<String, ?> flags, TJConnectListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onConnectFailure);
        return false;
    }

    public static TJPrivacyPolicy getPrivacyPolicy() {
        return privacyPolicy;
    }

    /**
     * The listener is dropped, so onEarnedCurrency is never called.
     */
    public static void setEarnedCurrencyListener(TJEarnedCurrencyListener listener) {}

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(listener);
    }

    public static void onActivityStart(Activity activity) {}

    public static void onActivityStop(Activity activity) {}
}
