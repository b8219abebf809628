/*
 * Shows one of the two interstitials built by ShowAdv.init, which must run first because both
 * fields start null. When the wanted ad is not ready, it requests a load instead of waiting, so
 * nothing is shown on that call.
 */
package com.zennora.kukool.fish.adv;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zennora.kukool.fish.util.Util;

public final class InterstitialAds {

    static InterstitialAd interstitialAd;
    static InterstitialAd interstitialVideoAd;
    
    public static void showInterstitial(String type) {
        // For "video", the video ad is tried first and the plain ad is the fallback. Any other
        // value, including null, uses only the plain ad.
        if( type != null && type.equals("video") ) {
//            如果有视频广告的话，展示视频广告，否则展示插屏广告
            if( interstitialVideoAd.isLoaded() ) {
            	interstitialVideoAd.show();
            } else {
                if (interstitialAd.isLoaded()) {
                	interstitialAd.show();
                } else {
                	interstitialAd.loadAd(new AdRequest.Builder().build());
                	Util.logv("pxl interstitial", "The interstitial wasn't loaded yet.");
                }
                interstitialVideoAd.loadAd(new AdRequest.Builder().build());
            	Util.logv("pxl interstitial", "The interstitial video  wasn't loaded yet.");
            }
        } else {
        	if (interstitialAd.isLoaded()) {
        	interstitialAd.show();
        	} else {
        		interstitialAd.loadAd(new AdRequest.Builder().build());
        		Util.logv("pxl interstitial", "The interstitial wasn't loaded yet.");
        	}
        }
    }
    
}
