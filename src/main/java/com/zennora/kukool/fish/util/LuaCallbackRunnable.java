/*
 * Delivers a message to FaceBookLoginTool's pending Lua callback, reading the id at run time, then
 * releases it and resets it to -1 so it fires only once.
 */
package com.zennora.kukool.fish.util;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

final class LuaCallbackRunnable implements Runnable {
	LuaCallbackRunnable(String msg) {
		this.message = msg;
	}
	final String message;
	public final void run() {
		if (FaceBookLoginTool.callback != -1)
		{
		  Cocos2dxLuaJavaBridge.callLuaFunctionWithString(FaceBookLoginTool.callback, message);
		  Cocos2dxLuaJavaBridge.releaseLuaFunction(FaceBookLoginTool.callback);
		  FaceBookLoginTool.callback = -1;
		}
	}
}
