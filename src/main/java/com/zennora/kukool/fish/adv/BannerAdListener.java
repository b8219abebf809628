/*
 * Reacts to banner load results. On success it puts the loaded view back into the shared
 * container, and on failure it asks BannerAd for a new load, at most three times.
 */
package com.zennora.kukool.fish.adv;

import com.google.android.gms.ads.AdListener;
import com.zennora.kukool.fish.util.Util;

final class BannerAdListener extends AdListener {
    @Override
    public final void onAdLoaded() {
        Util.logv("BannerAdListener", " banner adv load success");
        BannerAd.layout.removeAllViewsInLayout();
        BannerAd.layout.addView(BannerAd.adView, BannerAd.layoutParams);
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
    	Util.logv("BannerAdListener", " banner adv load failer");
    	// failCount is raised after loadBanner, so counts 0, 1 and 2 each trigger a retry, giving
    	// three retries in all.
    	if(BannerAd.failCount<3){
    		BannerAd.loadBanner();
    		BannerAd.failCount ++;
    	}
    }

    @Override
    public final void onAdOpened() {
        //do nothing
    }

    @Override
    public final void onAdLeftApplication() {
        //do nothing
    }

    @Override
    public final void onAdClosed() {
        //do nothing
    }
}
