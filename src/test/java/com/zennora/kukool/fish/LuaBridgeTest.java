/*
 * Calls the static entry points Lua uses on LuaJavaBridgeCommon against one started Flycar and
 * checks each Android side effect: toast reuse, the delayed hide of the wait overlay, the share
 * chooser, the SD card path with its free space, the version code, the account level and the saved
 * back time.
 */
package com.zennora.kukool.fish;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tendcloud.tenddata.TDGAAccount;
import com.zennora.kukool.fish.util.ToastHolder;

import org.cocos2dx.utils.PSNative;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** The calls Lua makes on LuaJavaBridgeCommon against a running Flycar. */
@RunWith(RobolectricTestRunner.class)
public class LuaBridgeTest {
    @Test
    public void luaBridgeCalls() {
        Flycar flycar = Robolectric.buildActivity(Flycar.class).setup().get();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());

        LuaJavaBridgeCommon.showToast("first");
        Toast toast = ToastHolder.toast;
        LuaJavaBridgeCommon.showToast("second");
        // One Toast is reused with new text, so quick calls replace the message instead of
        // stacking toasts.
        assertSame(toast, ToastHolder.toast);
        assertSame(toast, ShadowToast.getLatestToast());
        assertEquals("second", ((TextView) toast.getView().findViewById(R.id.text)).getText().toString());

        PSNative.isGameLoaded = false;
        // Marks the game loaded at once but hides the overlay only after 1000 ms of looper time.
        LuaJavaBridgeCommon.hideWaitLayout();
        assertTrue(PSNative.isGameLoaded);
        looper.idleFor(Duration.ofMillis(999));
        assertEquals(View.VISIBLE, Flycar.waitLayout.getVisibility());
        looper.idleFor(Duration.ofMillis(1));
        assertEquals(View.GONE, Flycar.waitLayout.getVisibility());

        // With a null path no activity is started.
        LuaJavaBridgeCommon.shareDdzLog(null, "log");
        assertNull(shadowOf(flycar).getNextStartedActivity());
        LuaJavaBridgeCommon.shareDdzLog("/sdcard/ddz.log", "log");
        Intent chooser = shadowOf(flycar).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(new File("/sdcard/ddz.log")), send.getParcelableExtra(Intent.EXTRA_STREAM));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File sd = Environment.getExternalStorageDirectory();
        ShadowStatFs.registerStats(sd, 4096, 1024, 768); // 768 blocks of 4096 bytes: 3 MiB
        // The answer is the directory, a dash and free space in whole MiB: 768 × 4096 = 3 145 728
        // bytes, which is 3.
        assertEquals(sd.getAbsolutePath() + "-3", LuaJavaBridgeCommon.getSDCardDirectoryForLog());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // Without mounted storage the path part is empty and the size is 0.
        assertEquals("-0", LuaJavaBridgeCommon.getSDCardDirectoryForLog());

        assertEquals(1, LuaJavaBridgeCommon.getVersionCode());
        LuaJavaBridgeCommon.setUserFishLevel(12);
        assertEquals(12, TDGAAccount.getTDGAccount(flycar).level);

        long before = System.currentTimeMillis();
        LuaJavaBridgeCommon.resetBackTime();
        // backTime is read from car_userstate, the same preference Flycar uses at start for the
        // time away.
        long backTime = flycar.getSharedPreferences("car_userstate", Context.MODE_PRIVATE).getLong("backTime", 0);
        assertTrue(backTime >= before && backTime <= System.currentTimeMillis());
    }
}
