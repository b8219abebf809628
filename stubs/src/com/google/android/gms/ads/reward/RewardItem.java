/* Stand-in for Google Mobile Ads' reward of a rewarded video (the ads SDK is not served here). */
package com.google.android.gms.ads.reward;

public class RewardItem {
    /**
     * Fixed values; the SDK's reward carries the type and amount set for the ad unit.
     */
    public String getType() {
        return "coins";
    }

    public int getAmount() {
        return 1;
    }
}
