/*
 * Drives ads the way Lua does, through ShowAdv's static calls on a started Flycar, while the tests
 * read and set the ad classes' loaded state and callbacks directly. The cases cover init and
 * banner placement at start, no banner on a short screen, interstitial show and reload, rewarded
 * video reward and preload, banner detach, readiness sent to Lua and banner retries. The
 * class-wide 360×640 dp screen is overridden by one test with 320×480.
 */
package com.zennora.kukool.fish.adv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.zennora.kukool.fish.Flycar;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/** Ads as Lua drives them through ShowAdv on a running Flycar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ShowAdvTest {
    private static final List<String> calls = Cocos2dxLuaJavaBridge.calls;
    /**
     * Saved when each test instance is created and put back in restore(), since one test
     * overwrites this static.
     */
    private final String bannerId = AdUnitIds.bannerId;

    @Before
    public void freshProcess() throws Exception {
        // The ads keep their state in statics, which outlive a test: start as a new process would.
        Field enabled = BannerAd.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // enabled is private, so it is set by reflection; the other two statics are reset because
        // a test that fails banners or shows a video changes them.
        enabled.set(null, true);
        BannerAd.failCount = 0;
        RewardAdUtil.isCompleted = true;
    }

    @After
    public void restore() {
        AdUnitIds.bannerId = bannerId;
    }

    private static Flycar start() {
        // The idle runs ad set-up posted during start, and clearing the calls leaves only what the
        // test itself causes.
        Flycar a = Robolectric.buildActivity(Flycar.class).setup().get();
        idle();
        calls.clear();
        return a;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Walks the view tree depth first and stops at the first AdView.
     */
    private static boolean hasAdView(View v) {
        if (v instanceof AdView) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (hasAdView(((ViewGroup) v).getChildAt(i))) return true;
        return false;
    }

    @Test
    public void startInitialisesAdsAndShowsBannerAtBottom() {
        Flycar a = start();
        assertTrue(ShowAdv.isInit && InterstitialAds.interstitialAd.isLoaded()
                && InterstitialAds.interstitialVideoAd.isLoaded() && RewardAdUtil.mRewardedVideoAd.isLoaded());
        assertSame(BannerAd.layout, BannerAd.adView.getParent());
        assertSame(a.findViewById(android.R.id.content), BannerAd.layout.getParent());
        // An unset RelativeLayout rule holds 0, so any other value at ALIGN_PARENT_BOTTOM puts the
        // banner at the bottom.
        assertNotEquals(0, BannerAd.layoutParams.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
    }

    @Test
    @Config(qualifiers = "w320dp-h480dp-mdpi")
    public void lowScreenGetsNoBanner() {
        Flycar a = start();
        // On the 480 dp high screen no AdView is added anywhere under the decor view.
        assertFalse(hasAdView(a.getWindow().getDecorView()));
    }

    @Test
    public void interstitialsShowAndReload() {
        start();
        InterstitialAd plain = InterstitialAds.interstitialAd, video = InterstitialAds.interstitialVideoAd;
        ShowAdv.showAdvByType(1);
        assertFalse(plain.isLoaded());                      // shown
        ShowAdv.showAdvByType(2);
        assertFalse(video.isLoaded());                      // video shown; its close reloads the plain one
        idle();
        assertTrue(plain.isLoaded());
        assertFalse(video.isLoaded());
        ShowAdv.showAdvByType(2);                           // video missing: falls back to the plain one
        assertFalse(plain.isLoaded());
        idle();
        assertTrue(video.isLoaded() && plain.isLoaded());   // both reloaded
    }

    @Test
    public void rewardedVideoRewardsOnCloseAndPreloadsAgain() {
        start();
        ShowAdv.showAdvByType(3);
        ShowAdv.showAdvByType(3);                           // none loaded yet: nothing shown
        idle();
        // One reward and one readiness report: only the first call had a loaded video to show.
        assertEquals(Arrays.asList("getRewardByAdv:", "hasRewaredVideo:true"), calls);
        calls.clear();
        RewardedVideoAd.closedEarly = true;                 // the user closes the next one before its end
        // try/finally resets the static closedEarly even when showing throws, so later tests see a
        // normal close.
        try {
            ShowAdv.showAdvByType(3);
            idle();
        } finally {
            RewardedVideoAd.closedEarly = false;
        }
        assertEquals(Arrays.asList("hasRewaredVideo:true"), calls);  // no reward, and the next one loaded
    }

    @Test
    public void closeBannerDetachesOnlyAfterInit() {
        start();
        // With isInit false closeBanner leaves the view attached; with it true the view is removed
        // from its parent.
        ShowAdv.isInit = false;
        ShowAdv.closeBanner(0);
        assertNotNull(BannerAd.adView.getParent());
        ShowAdv.isInit = true;
        ShowAdv.closeBanner(0);
        assertNull(BannerAd.adView.getParent());
    }

    @Test
    public void rewardedVideoReadinessReachesLua() {
        start();
        ShowAdv.isRewaredVideoValid();
        // The answer goes to the given callback id; both replies reach Lua only after idle, in the
        // order asked.
        ShowAdv.getRewardVideohsaLoaded(7);
        idle();
        assertEquals(Arrays.asList("hasRewaredVideo:true", "7:true"), calls);
        ShowAdv.showAdvByType(3);                           // spends the loaded video
        calls.clear();
        ShowAdv.isRewaredVideoValid();
        ShowAdv.getRewardVideohsaLoaded(8);
        idle();
        // containsAll rather than equals, since spending the video may record other calls as well.
        assertTrue(calls.containsAll(Arrays.asList("hasRewaredVideo:false", "8:false")));
    }

    @Test
    public void failedBannerIsRetriedThreeTimes() {
        AdUnitIds.bannerId = "";
        start();
        ShowAdv.showAdvByType(0);
        idle();
        // Counts onAdShow entries logged under BannerAdListener over the whole test, so the banner
        // load from start() counts along with the one from showAdvByType(0).
        long loads = ShadowLog.getLogsForTag("BannerAdListener").stream().filter(l -> l.msg.equals("onAdShow")).count();
        assertEquals(5, loads);                             // two requests, three retries in all
    }
}
