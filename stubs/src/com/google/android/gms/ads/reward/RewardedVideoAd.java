/*
 * Stand-in for Google Mobile Ads' rewarded video (the ads SDK is not served here). loadAd reports
 * loaded on the main looper, or failed(3) when the ad unit id is empty; show on a loaded ad leaves
 * it unloaded and reports opened, started, completed, the reward, then closed; when closedEarly is
 * set, as by a user who closes the video before its end, only opened, started and closed.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean loaded;
    /** Set only by a test's own call. */
    public static boolean closedEarly;

    public void setRewardedVideoAdListener(RewardedVideoAdListener l) {
        listener = l;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        final boolean ok = adUnitId != null && !adUnitId.isEmpty();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                loaded = ok;
                if (ok) listener.onRewardedVideoAdLoaded(); else listener.onRewardedVideoAdFailedToLoad(3);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        if (!closedEarly) {
            listener.onRewardedVideoCompleted();
            listener.onRewarded(new RewardItem());
        }
        listener.onRewardedVideoAdClosed();
    }

    /**
     * Fixed; the SDK returns the class name of the adapter that served the ad.
     */
    public String getMediationAdapterClassName() {
        return "stand-in";
    }

    /**
     * Empty, as are pause and destroy; the SDK forwards these lifecycle calls to the adapter.
     */
    public void resume(Context context) {
    }

    public void pause(Context context) {
    }

    public void destroy(Context context) {
    }
}
