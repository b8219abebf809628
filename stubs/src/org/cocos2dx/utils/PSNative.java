/*
 * Stand-in for the Cocos2d-x engine's native helper (the engine is not rebuilt here). It keeps the
 * activity, listens for connectivity changes on it, reads the IMEI and screen height from the
 * device, and hands Lua method calls to Cocos2dxLuaJavaBridge's log.
 */
package org.cocos2dx.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class PSNative {
    public static Activity mContext;
    public static boolean isGameLoaded = false;
    public static BroadcastReceiver mNetWorkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("PSNative", "network changed");
        }
    };

    public static void init(Activity activity) {
        mContext = activity;
        activity.registerReceiver(mNetWorkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static int getScreenHeight() {
        return mContext.getResources().getDisplayMetrics().heightPixels;
    }

    public static void callLuaMethod1(String method, String arg) {
        Cocos2dxLuaJavaBridge.record(method + ":" + arg);
    }
}
