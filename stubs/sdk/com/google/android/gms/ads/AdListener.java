// Stands in for AdMob's AdListener.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdOpened() {}

    public void onAdClosed() {}

    public void onAdFailedToLoad(LoadAdError error) {}
}
