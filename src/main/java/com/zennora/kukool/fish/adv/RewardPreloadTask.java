/*
 * Starts a rewarded video load only when no ad is loaded and no earlier load is pending, and marks
 * the load as pending before it is requested.
 */
package com.zennora.kukool.fish.adv;

import com.google.android.gms.ads.AdRequest;
import com.zennora.kukool.fish.util.Util;

final class RewardPreloadTask implements Runnable{
		@Override
		public final void run(){
		if(!RewardAdUtil.getHasLoadedAdv()&  RewardAdUtil.isCompleted){
		Util.logv("pxl RewardAdUtil", "do preload 111!");
			RewardAdUtil.isCompleted = false;
			AdRequest request = new AdRequest.Builder().build();
			RewardAdUtil.mRewardedVideoAd.loadAd(AdUnitIds.rewardVideoId,
            		request);
		}else{
			Util.logv("pxl RewardAdUtil", "do not need preload!");
		}
		}
}
