/*
 * Exercises Flycar under Robolectric: the start-up overlay and sign-up or sign-in, the 30 s idle
 * timer, what pause and destroy leave behind, and the background and foreground calls passed to
 * Lua. Lua calls are read from Cocos2dxLuaJavaBridge.calls as strings of a callback id or name, a
 * colon and an argument. The main looper is advanced by hand, so a delayed post runs exactly when
 * the test lets the clock reach it.
 */
package com.zennora.kukool.fish;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import com.tendcloud.tenddata.TDGAAccount;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.utils.PSNative;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;

/** Flycar's start, idle timer, lifecycle and the app's background/foreground calls. */
@RunWith(RobolectricTestRunner.class)
public class FlycarTest {
    /**
     * Given to the shadow TelephonyManager as the device id; the first start stores it as the user
     * id.
     */
    static final String IMEI = "860000000000017";
    final List<String> calls = Cocos2dxLuaJavaBridge.calls;
    final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    SharedPreferences prefs;

    @Before
    public void freshProcess() {
        // Flycar and the bridge keep their state in statics, which outlive a test.
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
        prefs = app.getSharedPreferences("car_userstate", Context.MODE_PRIVATE);
        Flycar.isLechangEnabled = false;
        Flycar.longTimeNoUse = false;
        PSNative.isGameLoaded = false;
        LuaJavaBridgeCommon.allMoneyInfoLocalCallback = -1;
        // With -1 for a callback no call reaches Lua, as pauseSavesBackTimeAndDestroyUnregisters
        // shows, so no test starts with a callback set.
        LuaJavaBridgeCommon.initbeforeAndAfterTheBroadcast(-1, -1);
        calls.clear();
    }

    @Test
    public void startShowsOverlayAndSignsUpOrIn() {
        // backTime is 90 s in the past, so the difference must be at least 90 and at most the
        // seconds elapsed when setup returned, which allows for the clock moving during setup.
        long saved = System.currentTimeMillis() - 90_000;
        prefs.edit().putLong("backTime", saved).commit();
        Robolectric.buildActivity(Flycar.class).setup();
        long after = System.currentTimeMillis();
        int diff = LuaJavaBridgeCommon.getBackTimeDifference();
        assertTrue(diff >= 90 && diff <= (after - saved) / 1000);
        assertEquals(View.VISIBLE, Flycar.waitLayout.getVisibility());
        // setup() itself lets the clock run a few ms after onCreate posted the 2.3 s hide.
        looper.idleFor(Duration.ofMillis(2200));
        assertEquals(View.VISIBLE, Flycar.waitLayout.getVisibility());
        assertFalse(PSNative.isGameLoaded);
        // At 2300 ms in all the hide has run: the overlay is gone and the game is marked loaded.
        looper.idleFor(Duration.ofMillis(100));
        assertEquals(View.GONE, Flycar.waitLayout.getVisibility());
        assertTrue(PSNative.isGameLoaded);
        // First run: the IMEI becomes the stored id and the register path is taken.
        assertEquals(IMEI, prefs.getString("FishUserId", null));
        assertTrue(Flycar.isLechangEnabled);
        TDGAAccount account = TDGAAccount.getTDGAccount(null);
        assertEquals(IMEI, account.accountId);
        assertEquals("googleplay", account.gameServer);
        // A later run (a new process) finds the stored id and signs in.
        Flycar.isLechangEnabled = false;
        prefs.edit().putString("FishUserId", "u42").commit();
        // create() alone is enough to take the sign-in branch.
        Robolectric.buildActivity(Flycar.class).create();
        assertFalse(Flycar.isLechangEnabled);
        assertEquals("u42", TDGAAccount.getTDGAccount(null).accountId);
        assertEquals("googleplay", TDGAAccount.getTDGAccount(null).gameServer);
    }

    @Test
    public void idleTimerTellsLuaAfter30s() {
        Robolectric.buildActivity(Flycar.class).setup();
        // After 30 s without a touch Lua gets longTimeHasNotClick:true.
        looper.idleFor(Duration.ofSeconds(30));
        assertTrue(calls.contains("longTimeHasNotClick:true"));
        calls.clear();
        // Restarting tells Lua false at once, and then the full 30 s must pass again: 29 999 ms is
        // not enough and one more ms is.
        Flycar.restartIdleTimer();
        looper.idleFor(Duration.ofMillis(29_999));
        assertTrue(calls.contains("longTimeHasNotClick:false"));
        assertFalse(calls.contains("longTimeHasNotClick:true"));
        looper.idleFor(Duration.ofMillis(1));
        assertTrue(calls.contains("longTimeHasNotClick:true"));
    }

    @Test
    public void pauseSavesBackTimeAndDestroyUnregisters() {
        ActivityController<Flycar> flycar = Robolectric.buildActivity(Flycar.class).setup();
        LuaJavaBridgeCommon.initAllMoneyInfoLocalCallback(21);
        long before = System.currentTimeMillis();
        flycar.pause();
        // idle() runs the work the pause posted, including the call to callback 21 with an empty
        // argument.
        looper.idle();
        long backTime = prefs.getLong("backTime", 0);
        assertTrue(backTime >= before && backTime <= System.currentTimeMillis());
        assertTrue(calls.contains("21:"));
        // With the callback back at -1, a second pause sends nothing.
        LuaJavaBridgeCommon.initAllMoneyInfoLocalCallback(-1);
        flycar.resume();
        calls.clear();
        flycar.pause();
        looper.idle();
        assertTrue(calls.isEmpty());
        flycar.stop().destroy();
        // After destroy, the network receiver PSNative registered must no longer be registered.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(w -> w.broadcastReceiver == PSNative.mNetWorkReceiver));
    }

    @Test
    public void backgroundAndForegroundReachLua() {
        ActivityController<Flycar> flycar = Robolectric.buildActivity(Flycar.class).setup();
        LuaJavaBridgeCommon.initbeforeAndAfterTheBroadcast(11, 12);
        // A quick pause and resume tells neither.
        flycar.pause().resume();
        looper.idleFor(Duration.ofSeconds(1));
        assertFalse(calls.stream().anyMatch(c -> c.startsWith("11:") || c.startsWith("12:")));
        // Left paused for a second, callback 12 is called.
        flycar.pause();
        looper.idleFor(Duration.ofSeconds(1));
        assertTrue(calls.contains("12:wwww"));
        // backTime is set 120 s back, so on resume callback 11 receives 120, the seconds spent
        // away.
        prefs.edit().putLong("backTime", System.currentTimeMillis() - 120_000).commit();
        flycar.resume();
        looper.idle();
        assertTrue(calls.contains("11:120"));
    }
}
