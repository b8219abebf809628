/*
 * Calls one Lua function with a string on the GL thread, as posted by Util.excuteLuaFunction, and
 * can free the function handle afterwards.
 */
package com.zennora.kukool.fish.util;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

final class LuaCallRunnable implements Runnable {
    LuaCallRunnable(int callbackId, String argument, boolean release) {
      this.callbackId = callbackId;
      this.argument = argument;
      this.release = release;
    }
    final int callbackId;
    final String argument;
    final boolean release;
    public final void run() {
   	 // Concatenating with "" turns a null argument into "null" instead of passing null.
   	 Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callbackId, argument+"");
   	 // Once released, the id must not be called again.
   	 if (release) {
   		Cocos2dxLuaJavaBridge.releaseLuaFunction(callbackId);
   	 }
    }
}
