/*
 * Stand-in for Google Mobile Ads' banner view (the ads SDK is not served here). An empty view:
 * loadAd reports onAdLoaded on the main looper, or onAdFailedToLoad(3) when the ad unit id is empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    public void setAdListener(AdListener l) {
        listener = l;
    }

    public void loadAd(AdRequest request) {
        // Size is ignored and a missing unit id reports failure; the SDK's loadAd throws
        // IllegalStateException instead.
        final boolean ok = adUnitId != null && !adUnitId.isEmpty();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (ok) listener.onAdLoaded(); else listener.onAdFailedToLoad(3);
            }
        });
    }
}
