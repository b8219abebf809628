package com.zennora.agent;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 记录用户注册和登录事件
 */
public final class UserTracker {
    public static String appId = null;
    public static String channel = null;
    public static String userAgent = null;
    private static Map<String, Map<String, String>> paramsCache = new HashMap();

    /**
     * Ignored with a warning when the user id (str2) is empty. The provider is optional and is
     * left out when empty.
     */
    public static void onRegister(String str, String str2) {
        if (TextUtils.isEmpty(str2)) {
            Log.w("WKData", "onRegisterUser userId is empty");
            return;
        }
        HashMap hashMap = new HashMap(2);
        if (!TextUtils.isEmpty(str)) {
            hashMap.put("provider", str);
        }
        hashMap.put("$uid", str2);
        Analytics.logEvent("$register", hashMap);
    }

    /**
     * Same checks as onRegister. After logging $login it also stores the user id in
     * SessionManager, which drops it before init.
     */
    public static void onProfileSignIn(String str, String str2) {
        if (TextUtils.isEmpty(str2)) {
            Log.w("WKData", "onProfileSignIn userId is empty");
            return;
        }
        HashMap hashMap = new HashMap(2);
        if (!TextUtils.isEmpty(str)) {
            hashMap.put("provider", str);
        }
        hashMap.put("$uid", str2);
        Analytics.logEvent("$login", hashMap);
        SessionManager.getInstance().setUserId(str2);
    }
}
