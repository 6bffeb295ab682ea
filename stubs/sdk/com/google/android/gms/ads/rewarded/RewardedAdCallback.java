// Stands in for AdMob 19's RewardedAdCallback.
package com.google.android.gms.ads.rewarded;

/**
 * Lacks AdMob's opened and failed-to-show callbacks.
 */
public abstract class RewardedAdCallback {
    public void onRewardedAdClosed() {}

    public abstract void onUserEarnedReward(RewardItem reward);
}
