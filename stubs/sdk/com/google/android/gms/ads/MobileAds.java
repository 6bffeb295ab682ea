// Stands in for AdMob's MobileAds (ads never fill in this build).
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {}

    /**
     * Empty; AdMob starts its SDK here.
     */
    public static void initialize(Context context, String applicationCode) {}
}
