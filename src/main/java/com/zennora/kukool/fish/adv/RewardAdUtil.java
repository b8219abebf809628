/*
 * Wraps the SDK's single rewarded video instance: init fetches it, registers a listener and starts
 * a preload. Preloads go through RewardPreloadTask on the UI thread, which uses isCompleted as a
 * guard so only one load runs at a time, and both load callbacks set it back. A reward seen in
 * onRewarded is held until the ad closes and is then reported to Lua through getRewardByAdv. Every
 * close also starts the next preload.
 */
package com.zennora.kukool.fish.adv;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.zennora.kukool.fish.Flycar;
import com.zennora.kukool.fish.util.Util;

import org.cocos2dx.utils.PSNative;

public class RewardAdUtil implements RewardedVideoAdListener {
	private static final String TAG = "pxl RewardAdUtil";
	static RewardedVideoAd mRewardedVideoAd  ;
	private static boolean failLoad = false;
	/**
	 * True when no load is pending. RewardPreloadTask clears it before requesting a load, and both
	 * load callbacks set it again.
	 */
	static  boolean isCompleted = true;
	public static void init(){
		RewardAdUtil adutil = new RewardAdUtil();
		mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(Flycar.activity);
        mRewardedVideoAd.setRewardedVideoAdListener(adutil);
        preloadRewardAdv();
	}
	
	public static void preloadRewardAdv() {
		Util.logv(TAG,"start to load reward adv audio");
		Flycar.activity.runOnUiThread(new RewardPreloadTask());
	}

	public static void showRewardAdv() {
		Util.logv(TAG,"start to show rewared adv t");
		// Does nothing when no ad is loaded, and the caller is not told.
		if(getHasLoadedAdv()){
			mRewardedVideoAd.show();
		}
	}
	/**
	 * Set by onRewarded and read on close, so a reward is granted only once the ad has closed.
	 */
	RewardItem rewardReal = null;
	@Override
	public void onRewarded(RewardItem reward) {
		Util.logv(TAG,"onRewarded currency = " + reward.getType()+" amount:"+reward.getAmount());
		rewardReal = reward;
	}
	@Override
	public void onRewardedVideoAdLeftApplication() {
	}
	@Override
	public void onRewardedVideoAdClosed() {
		Util.logv(TAG,   "onRewardedVideoAdClosed ");
		// Closing without a reward grants nothing; either way the next ad is preloaded.
		preloadRewardAdv();
		// Cleared before Lua is notified, so each reward is reported once.
		if(rewardReal!=null){
			Util.logv(TAG,   "onRewardedVideoAdClosed 123");
			rewardReal = null;
			PSNative.callLuaMethod1("getRewardByAdv", "");
		}
	}
	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode) {
		failLoad = true;
		isCompleted = true;
		Util.logv(TAG,  "onRewardedVideoAdFailedToLoad "+errorCode);
	}
	@Override
	public void onRewardedVideoAdLoaded() {
		isCompleted = true;
		Util.logv(TAG,  "onRewardedVideoAdLoaded ");
		PSNative.callLuaMethod1("hasRewaredVideo", "true");
		Util.logv(TAG,  "onRewardedVideoAdLoaded VideoName:" + mRewardedVideoAd.getMediationAdapterClassName());
	}
	@Override
	public void onRewardedVideoAdOpened() {
	}
	@Override
	public void onRewardedVideoStarted() {
	}
	@Override
	public void onRewardedVideoCompleted() {
	}
	/**
	 * Forwards activity lifecycle events by name. Names other than onResume, onPause and onDestroy
	 * are ignored, as is any call made before init.
	 */
	public static void liftCycleCall(String fun){
		
		if(mRewardedVideoAd!=null)
		if(fun.equals("onResume")){
			mRewardedVideoAd.resume(Flycar.activity);
			
		}else if(fun.equals("onPause")){
			mRewardedVideoAd.pause(Flycar.activity);
			
		}else if(fun.equals("onDestroy")){
			mRewardedVideoAd.destroy(Flycar.activity);
			
		}
	}
	public static boolean getHasLoadedAdv(){
		 boolean ishas = mRewardedVideoAd.isLoaded();
		 Util.logv(TAG,"rewared adv isHas :" + ishas);
		 return ishas;
	}

}
