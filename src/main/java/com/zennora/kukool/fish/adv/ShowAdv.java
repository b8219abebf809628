/*
 * Entry point for the game's ad calls. init must run on the UI thread before anything else: it
 * starts the SDK, places the banner, creates and loads both interstitials with one shared
 * listener, sets up rewarded video, and then sets isInit. The other methods hand their work to the
 * UI thread as tasks. showAdvByType runs init itself if it has not run yet.
 */
package com.zennora.kukool.fish.adv;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.zennora.kukool.fish.Flycar;
import com.zennora.kukool.fish.util.Util;

public class ShowAdv {

	private static final String TAG = "ShowAdv";
	public static boolean isInit = false;
	/**
	 * Cleared before each query and then set by RewardLoadedTask on the UI thread with the result.
	 */
	static boolean ishasloadedads = false;
	public static void init() {
		Util.logv(TAG, "banner.......");
		//initialize the Mobile Ads SDK
		MobileAds.initialize(Flycar.activityContext, AdUnitIds.appId);
		BannerAd.showBanner();
        //interstitial
        InterstitialAds.interstitialAd= new InterstitialAd(Flycar.activity);
        InterstitialAds.interstitialAd.setAdUnitId(AdUnitIds.interstitialId);
        InterstitialAds.interstitialAd.loadAd(new AdRequest.Builder().build());
        
        InterstitialAds.interstitialVideoAd = new InterstitialAd(Flycar.activity);
        InterstitialAds.interstitialVideoAd.setAdUnitId(AdUnitIds.interstitialVideoId);
        InterstitialAds.interstitialVideoAd.loadAd(new AdRequest.Builder().build());
        
        InterstitialAdListener listener = new InterstitialAdListener();
        InterstitialAds.interstitialAd.setAdListener(listener);
        InterstitialAds.interstitialVideoAd.setAdListener(listener);
        
        //rewared
        RewardAdUtil.init();
        isInit = true;
	}
	
	public static void showAdvByType(int type){
		Util.logv(TAG, "显示广告，type=" + type);
		Flycar.activity.runOnUiThread(new ShowAdvTask(type));

	}
	/**
	 * The type argument is not used, so the banner is removed the same way for any value.
	 */
	public static void closeBanner( int type)
	{
		
		Flycar.activity.runOnUiThread(new CloseBannerTask()); 
	}


    public static void isRewaredVideoValid(){
    	Flycar.activity.runOnUiThread(new RewardValidTask());
    	
    }

	public static void getRewardVideohsaLoaded(final int callback)
	{
		ishasloadedads = false;
		Flycar.activity.runOnUiThread(new RewardLoadedTask(callback));
	}
}
