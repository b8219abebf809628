/*
 * Starts a DataServer with SdkConfig's own keys, then runs Flycar through creation, the overlay's
 * timed hide, a pause and a resume, and prints what Lua and the server received before tearing
 * both down. It asserts nothing; all results go to standard output.
 */
package com.zennora.kukool.fish;

import android.os.Looper;
import android.view.View;

import com.zennora.agent.server.DataServer;
import com.zennora.sdk.config.SdkConfig;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app in its host as Android would (README: mvn -B test -Dtest=Launcher).
 * Not a test: its name keeps it out of the test command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void run() throws Exception {
        SdkConfig config = SdkConfig.getInstance();
        DataServer server = DataServer.start(config.aesKey, config.aesIv, config.md5Key);
        ActivityController<Flycar> controller = Robolectric.buildActivity(Flycar.class).setup();
        System.out.println("Flycar created; overlay shown: " + (Flycar.waitLayout.getVisibility() == View.VISIBLE));
        // 2400 ms passes the 2.3 s hide with room to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        System.out.println("after 2.3 s overlay gone: " + (Flycar.waitLayout.getVisibility() != View.VISIBLE));
        controller.pause();
        controller.resume();
        // A real sleep, not looper time, so work on other threads started by the pause and resume
        // can reach the server; the idle after it runs what they posted to the main thread.
        Thread.sleep(3000);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Lua received:");
        // toArray copies the list before printing, since other threads may still be adding to it.
        for (String call : Cocos2dxLuaJavaBridge.calls.toArray(new String[0])) {
            System.out.println("  " + call);
        }
        System.out.println("Data server received:");
        for (String line : server.log.toArray(new String[0])) {
            System.out.println("  " + line);
        }
        controller.pause().stop().destroy();
        server.stop();
    }
}
