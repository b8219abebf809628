/*
 * Checks the system UI flags Flycar sets when its window gains focus and sets again when the bars
 * return, then Util's answers from device services: whether the screen is off and whether the top
 * task belongs to another package.
 */
package com.zennora.kukool.fish;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.PowerManager;
import android.view.View;

import com.zennora.kukool.fish.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Util's answers from the device and the immersive mode that Flycar keeps. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    /**
     * The exact value the decor view must hold once focus is gained.
     */
    static final int IMMERSIVE = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;

    @Test
    public void immersiveModeAndDeviceState() {
        ActivityController<Flycar> controller = Robolectric.buildActivity(Flycar.class).setup();
        Flycar flycar = controller.get();
        View decor = flycar.getWindow().getDecorView();
        controller.windowFocusChanged(true);
        assertEquals(IMMERSIVE, decor.getSystemUiVisibility());
        // The bars come back: the listener hides them again; while they stay hidden it does nothing.
        decor.setSystemUiVisibility(0);
        decor.dispatchSystemUiVisibilityChanged(View.SYSTEM_UI_FLAG_FULLSCREEN);
        assertEquals(0, decor.getSystemUiVisibility());
        // The view was set to 0 first so that a reapplied value would show; the visibility passed
        // to dispatch decides, not the view's current value.
        decor.dispatchSystemUiVisibilityChanged(0);
        assertEquals(IMMERSIVE, decor.getSystemUiVisibility());

        // False while the shadow PowerManager reports the screen on, true once it is off.
        assertFalse(Util.isInterestRatesScreen());
        shadowOf((PowerManager) flycar.getSystemService(Context.POWER_SERVICE)).turnScreenOn(false);
        assertTrue(Util.isInterestRatesScreen());

        // False with no tasks set; true only when the top activity's package is another app's.
        assertFalse(Util.isApplicationBroughtToBackground());
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(flycar.getPackageName(), Flycar.class.getName());
        ActivityManager am = (ActivityManager) flycar.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(List.of(top));
        assertFalse(Util.isApplicationBroughtToBackground());
        // The same RunningTaskInfo already given to the shadow is changed, and the next answer
        // follows it.
        top.topActivity = new ComponentName("com.example.other", "com.example.other.Main");
        assertTrue(Util.isApplicationBroughtToBackground());
    }
}
