/*
 * Stand-in for the Cocos2d-x Lua bridge (the engine is not rebuilt here). Each call that would
 * reach Lua is logged and kept in calls, as "functionId:argument", "release:functionId" or, from
 * PSNative, "methodName:argument", so that the launcher and tests can see what Lua would receive.
 */
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Cocos2dxLuaJavaBridge {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    public static void record(String call) {
        Log.i("Cocos2dxLuaJavaBridge", call);
        calls.add(call);
    }

    /**
     * Only records and returns 0, while Cocos2d-x calls the Lua function natively.
     */
    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        record(luaFunctionId + ":" + value);
        return 0;
    }

    public static int releaseLuaFunction(int luaFunctionId) {
        record("release:" + luaFunctionId);
        return 0;
    }
}
