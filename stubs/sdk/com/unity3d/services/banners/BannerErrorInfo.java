// Stands in for Unity Ads' BannerErrorInfo.
package com.unity3d.services.banners;

public final class BannerErrorInfo {
    /**
     * There is no error code here, while Unity's BannerErrorInfo also has one.
     */
    public final String errorMessage;

    public BannerErrorInfo(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
