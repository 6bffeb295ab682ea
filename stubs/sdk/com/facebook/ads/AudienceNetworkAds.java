// Stands in for Facebook Audience Network's AudienceNetworkAds (ads never fill in this build).
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {}

    /**
     * Does nothing here; the SDK starts its own setup.
     */
    public static void initialize(Context context) {}
}
