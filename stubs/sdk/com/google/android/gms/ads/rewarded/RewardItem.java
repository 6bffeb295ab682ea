// Stands in for AdMob's RewardItem.
package com.google.android.gms.ads.rewarded;

/**
 * Lacks getAmount and getType.
 */
public interface RewardItem {}
