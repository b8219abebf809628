/*
 * Turns the idle-timer messages from Flycar.restartIdleTimer into Lua notifications: message 1
 * marks the player idle and message 2 clears that state.
 */
package com.zennora.kukool.fish;

import android.os.Handler;
import android.os.Message;

import com.zennora.kukool.fish.util.Util;

import org.cocos2dx.utils.PSNative;

final class IdleHandler extends Handler {

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Other message codes are ignored; each case sets Flycar.longTimeNoUse before calling Lua,
        // so the flag matches what Lua was told.
        switch (msg.what) {
            case 1:
                Util.logv("pxl handleMessage LongNoUse", "111");
                Flycar.longTimeNoUse = true;
                PSNative.callLuaMethod1("longTimeHasNotClick", "true");
                break;
            case 2:
                Flycar.longTimeNoUse = false;
                PSNative.callLuaMethod1("longTimeHasNotClick", "false");
                Util.logv("pxl handleMessage HasClick", "222");
                break;
        }
    }

}
