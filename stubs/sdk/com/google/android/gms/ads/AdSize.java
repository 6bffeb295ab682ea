// Stands in for AdMob's AdSize.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    public AdSize(int width, int height) {}

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Height is fixed at 50; AdMob works it out per device.
        return new AdSize(width, 50);
    }
}
