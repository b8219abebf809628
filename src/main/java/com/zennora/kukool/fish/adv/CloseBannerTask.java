/*
 * Runs on the UI thread to remove the banner, and skips the call until ShowAdv.init has set
 * isInit.
 */
package com.zennora.kukool.fish.adv;

import com.zennora.kukool.fish.util.Util;

final class CloseBannerTask implements Runnable {
    @Override
    public final void run() {
        if (!ShowAdv.isInit) {
            Util.logv("ShowAdv", "广告部分还未初始化，请在activity的oncreat方法里面调用init进行初始化");
            return;
        }
        BannerAd.hideBanner();
    }
}
