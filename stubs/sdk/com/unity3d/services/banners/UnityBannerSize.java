// Stands in for Unity Ads' UnityBannerSize.
package com.unity3d.services.banners;

import android.content.Context;

public final class UnityBannerSize {
    private UnityBannerSize() {}

    /**
     * This size has no width or height, while Unity's has both.
     */
    public static UnityBannerSize getDynamicSize(Context context) {
        return new UnityBannerSize();
    }
}
