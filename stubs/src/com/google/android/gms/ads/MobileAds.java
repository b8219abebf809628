/* Stand-in for Google Mobile Ads' entry point (the ads SDK is not served here). */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    /**
     * Empty here, unlike the SDK's, which starts Mobile Ads.
     */
    public static void initialize(Context context, String appId) {
    }

    /** A fresh, unloaded rewarded video on each call. */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
