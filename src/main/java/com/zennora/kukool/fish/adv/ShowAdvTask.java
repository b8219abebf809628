/*
 * Runs on the UI thread and initializes ads on first use, then acts on type: 0 loads the banner, 1
 * shows the plain interstitial, 2 shows the video-first interstitial and 3 shows a rewarded video.
 * Any other value does nothing.
 */
package com.zennora.kukool.fish.adv;

final class ShowAdvTask implements Runnable {

    private static final int BANNER_ADV = 0;
    private static final int INTERSTITIAL_ADV = 1;
    private static final int INTERSTITIALVIDEOADV = 2;
    private static final int REWAREDVIDEOADV = 3;

    final int type;

    ShowAdvTask(int type) {
        this.type = type;
    }
    @Override
    public final void run() {
        if (!ShowAdv.isInit) {
            ShowAdv.init();
        }
        if (type == BANNER_ADV) {
            BannerAd.loadBanner();
        } else if (type == INTERSTITIAL_ADV) {
            InterstitialAds.showInterstitial(null);
        } else if (type == INTERSTITIALVIDEOADV) {
            InterstitialAds.showInterstitial("video");
        } else if (type == REWAREDVIDEOADV) {
            RewardAdUtil.showRewardAdv();
        }
    }

}
