// Stands in for AdMob's AdError.
package com.google.android.gms.ads;

public class AdError {
    /**
     * Drops code and message, which AdMob's AdError returns from getters.
     */
    public AdError(int code, String message) {}
}
