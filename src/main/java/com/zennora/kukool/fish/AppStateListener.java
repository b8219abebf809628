/*
 * Relays foreground and background events from ActivityMonitor to Lua callbacks registered through
 * LuaJavaBridgeCommon. On return to the foreground it reports how many whole seconds passed since
 * the stored backTime preference.
 */
package com.zennora.kukool.fish;

import com.zennora.kukool.fish.util.ActivityMonitor;
import com.zennora.kukool.fish.util.Util;

final class AppStateListener implements ActivityMonitor.AppStateCallback {
    final GameApplication application;

    AppStateListener(GameApplication application) {
        this.application = application;
    }

    @Override
    public final void onForeground() {
        Util.logv("cocos2d-x:GameApplication", "当前程序切换到前台");
        long backTime = Util.readLongSharedPreference("backTime");
        long currTime = System.currentTimeMillis();
        Util.logv("cocos2d-x:GameApplication", "backTime:" + backTime);
        Util.logv("cocos2d-x:GameApplication", "currTime:" + currTime);
        Util.logv("cocos2d-x:GameApplication", "mytime-backTime =" + (currTime - backTime) / 1000);
        // Integer division truncates: a backTime of 1000000 and a currTime of 1065999 give 65,
        // which is passed to Lua as the string 65.
        Util.excuteLuaFunction(LuaJavaBridgeCommon.enterForegroundEventCallback, "" + (currTime - backTime) / 1000, false);
    }

    @Override
    public final void onBackground() {
        Util.logv("cocos2d-x:GameApplication", "当前程序切换到后台");
        // Lua gets a fixed string here and no timestamp is recorded; backTime is written in
        // Flycar.onPause.
        Util.excuteLuaFunction(LuaJavaBridgeCommon.enterBackgroundEventCallback, "wwww", false);
    }
}
