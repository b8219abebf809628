/*
 * Receives the Facebook login outcome, updates the shared FaceBookLoginTool.isFBLogin flag, and
 * sends "true" or "false" to the waiting Lua callback through callLuaCallBack.
 */
package com.zennora.kukool.fish.util;

import android.widget.Toast;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.zennora.kukool.fish.Flycar;

final class LoginResultCallback
implements FacebookCallback
{

 public final void onCancel(){
   Util.logv("FaceBookLoginTool", "login onCancel:");
   FaceBookLoginTool.isFBLogin = false;
   FaceBookLoginTool.callLuaCallBack("false");
 }

 public final void onError(FacebookException error){
	   FaceBookLoginTool.isFBLogin = false;
	   Util.logv("FaceBookLoginTool", "login error:" + error.getMessage());
	   
	   // The player also sees the SDK's error message in a short toast, while Lua only receives
	   // "false".
	   Toast.makeText(Flycar.activity, "登录失败！原因:" + error.getMessage(), Toast.LENGTH_SHORT).show();
	   FaceBookLoginTool.callLuaCallBack("false");
 }

 public final void onSuccess(Object loginResult){
   Util.logv("FaceBookLoginTool", "login loginResult success:");
   FaceBookLoginTool.isFBLogin = true;
   FaceBookLoginTool.callLuaCallBack("true");
 }
}
