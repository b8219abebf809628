/*
 * One instance listens to both the plain and the video interstitial, so its callbacks cannot tell
 * which ad fired, and most of them only log. On close it reloads whichever ad is not loaded,
 * trying the plain ad first.
 */
package com.zennora.kukool.fish.adv;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.zennora.kukool.fish.util.Util;

final class InterstitialAdListener extends AdListener {
    @Override
    public final void onAdLoaded() {
    	// The adapter name is logged only when the video ad is ready, whichever ad raised this
    	// callback.
    	if(InterstitialAds.interstitialVideoAd.isLoaded()){
			Util.logv("pxl interstitial", "onAdLoaded :mInterstitialAdVideoName:" + InterstitialAds.interstitialVideoAd.getMediationAdapterClassName());
    	}
    	Util.logv("pxl interstitial", "onAdLoaded");
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
    	Util.logv("pxl interstitial", "onAdFailedToLoad");
    }

    @Override
    public final void onAdOpened() {
    	Util.logv("pxl interstitial", "onAdOpened");
    }

    @Override
    public final void onAdLeftApplication() {
    	Util.logv("pxl interstitial", "onAdLeftApplication");
    }

    @Override
    public final void onAdClosed() {

    	Util.logv("pxl interstitial", "The interstitial is closeing");
    	// Each close reloads at most one ad. When both are unloaded, only the plain one is
    	// requested, and the video ad waits for a later close or for showInterstitial.
    	if(!InterstitialAds.interstitialAd.isLoaded()){
    		Util.logv("pxl interstitial", "The interstitial is loading");
    		InterstitialAds.interstitialAd.loadAd(new AdRequest.Builder().build());
    	}else if(!InterstitialAds.interstitialVideoAd.isLoaded()){
    		Util.logv("pxl interstitial", "The interstitial  video is loading");
        	InterstitialAds.interstitialVideoAd.loadAd(new AdRequest.Builder().build());
    	}
    }
}
