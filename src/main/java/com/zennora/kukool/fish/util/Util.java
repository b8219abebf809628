/*
 * Static helpers for the game activity: verbose logging gated by GameFlags.testMode, immersive
 * full-screen setup, string and long values in the private "car_userstate" preferences file,
 * posting Lua callbacks to the GL thread, reading the DC_CHANNEL manifest meta-data, background
 * and screen-off checks, and a persisted user id. Most helpers read Flycar.activityContext or
 * Flycar.activity, so those must be set first.
 */
package com.zennora.kukool.fish.util;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;

import com.zennora.kukool.fish.Flycar;
import com.zennora.kukool.fish.GameFlags;

import java.util.List;

import org.cocos2dx.utils.PSNative;

public class Util {
	public static String TAG = "cocos_Util";
	/**
	 * Messages are dropped entirely when GameFlags.testMode is false.
	 */
	public static void logv(String tag, String msg) {
   	 if (GameFlags.testMode) {
         Log.v(tag, msg);
   	 }
 }
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void hideNavigationBar(View decorView) {
		int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);
        decorView.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(decorView));
	}
	
	public static long readLongSharedPreference(String key) {
		SharedPreferences spfs = Flycar.activityContext.getSharedPreferences("car_userstate", Context.MODE_PRIVATE);
		// Returns 0 both for a missing key and for a stored 0.
		return spfs.getLong(key, 0);
	}

	public static void writeLongSharedPreference(String key, long value) {
		SharedPreferences spfs = Flycar.activityContext.getSharedPreferences("car_userstate", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spfs.edit();
		editor.putLong(key, value);
		// commit writes synchronously on the calling thread, and its boolean result is ignored.
		editor.commit();
	}
	public static void excuteLuaFunction(int callback, String param, boolean releaseCallback) {
		// -1 means the caller has no Lua callback, so nothing is posted.
		if (callback != -1)
		{
			String finalStr = param == null ? "" : param;
			Util.logv(Util.TAG, "excuteLuaFunction finalStr =" + finalStr);
			((Flycar)Flycar.activity).runOnGLThread(new LuaCallRunnable(callback, finalStr, releaseCallback));
		}
	}
	public static String getChannelName(Context ctx) { 
		// Stays null when the package lookup fails or the DC_CHANNEL entry is absent.
		String channelName = null; 
		try 
		{ 
			PackageManager packageManager = ctx.getPackageManager(); 
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA); 
			channelName = applicationInfo.metaData.getString("DC_CHANNEL");
		} catch (PackageManager.NameNotFoundException e)
		{ 
			e.printStackTrace(); 
		} 
		return channelName; 
	}
	public static boolean isApplicationBroughtToBackground() { 
		String pkgName=Flycar.activityContext.getPackageName(); 
		ActivityManager am=(ActivityManager) Flycar.activityContext.getSystemService(Context.ACTIVITY_SERVICE); 
		// Looks only at the most recent task: true when its top activity belongs to another
		// package, false for an empty list or when this app is on top.
		List<ActivityManager.RunningTaskInfo> tasks=am.getRunningTasks(1); 
		if(!tasks.isEmpty())
		{
		    ComponentName topActivity=tasks.get(0).topActivity; 
		    if(!topActivity.getPackageName().equals(pkgName))
		    {
		    	return true; 
		    } 
		} 
		return false; 
	}
	public static boolean isInterestRatesScreen(){
		PowerManager powerManager = (PowerManager)Flycar.activityContext.getSystemService(Context.POWER_SERVICE);
		// Inverts isScreenOn, so true means the screen is off.
		return !powerManager.isScreenOn();		
	}
	public static String readSharedPreference(String key) {
		SharedPreferences spfs = Flycar.activityContext.getSharedPreferences("car_userstate", Context.MODE_PRIVATE);
		// A missing key yields "", which getUserId treats as no stored id.
		return spfs.getString(key, "");
	}
	public static void writeSharedPreference(String key, String value) {
		SharedPreferences spfs = Flycar.activityContext.getSharedPreferences("car_userstate", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spfs.edit();
		editor.putString(key, value);
		editor.commit();
	}
	public static String getUserId() {
          String userId = Util.readSharedPreference("FishUserId");
          // While nothing is stored, this takes the id from PSNative.getImei, sets
          // Flycar.isLechangEnabled and saves the id; later calls return the saved value.
          if (userId.equals(null) || userId.equals(""))
          {
       	   Flycar.isLechangEnabled = true;
       	   userId = PSNative.getImei();
       	   Util.writeSharedPreference("FishUserId", userId);
          }
          return userId;
     }
}
