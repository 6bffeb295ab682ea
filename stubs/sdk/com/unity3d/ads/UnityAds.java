// Stands in for Unity Ads: initialization fails (no Unity service here), so no placement is ever ready.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
public final class UnityAds {
    private UnityAds() {}

    public enum UnityAdsError { NOT_INITIALIZED, SHOW_ERROR }

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsInitializationError { INTERNAL_ERROR, INVALID_ARGUMENT, AD_BLOCKER_DETECTED }

    /**
     * This always reports INTERNAL_ERROR on the main looper, while Unity Ads contacts its service.
     */
    public static void initialize(Context context, String gameId, boolean testMode,
                                  IUnityAdsInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationFailed(
                UnityAdsInitializationError.INTERNAL_ERROR, "Unity Ads could not be reached"));
    }

    /**
     * Listeners are dropped, so none of their callbacks ever run.
     */
    public static void addListener(IUnityAdsListener listener) {}

    public static void removeListener(IUnityAdsListener listener) {}

    public static boolean isReady(String placementId) {
        return false;
    }

    public static void show(Activity activity, String placementId) {}
}
