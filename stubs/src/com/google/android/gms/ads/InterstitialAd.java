/*
 * Stand-in for Google Mobile Ads' interstitial (the ads SDK is not served here). loadAd reports
 * onAdLoaded on the main looper, or onAdFailedToLoad(3) when the ad unit id is empty; show on a
 * loaded ad leaves it unloaded and reports opened, then closed.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    public void setAdListener(AdListener l) {
        listener = l;
    }

    public void loadAd(AdRequest request) {
        // A missing unit id reports failure here; the SDK's loadAd throws IllegalStateException
        // instead.
        final boolean ok = adUnitId != null && !adUnitId.isEmpty();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                loaded = ok;
                if (ok) listener.onAdLoaded(); else listener.onAdFailedToLoad(3);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        listener.onAdOpened();
        listener.onAdClosed();
    }

    public String getMediationAdapterClassName() {
        return "stand-in";
    }
}
