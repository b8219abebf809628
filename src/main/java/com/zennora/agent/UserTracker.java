/*
 * Public entry points that log a registration ("$register") or sign-in ("$login") event. Each call
 * builds a fresh two-entry map with the user id under "$uid" and, when given, the provider, and
 * passes it to Analytics.logEvent.
 */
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
    private static Map<String, Map<String, String>> paramsCache = new HashMap<>();

    /**
     * Ignored with a warning when the user id (userId) is empty. The provider is optional and is
     * left out when empty.
     */
    public static void onRegister(String provider, String userId) {
        if (TextUtils.isEmpty(userId)) {
            Log.w("WKData", "onRegisterUser userId is empty");
            return;
        }
        HashMap<String, String> params = new HashMap<>(2);
        if (!TextUtils.isEmpty(provider)) {
            params.put("provider", provider);
        }
        params.put("$uid", userId);
        Analytics.logEvent("$register", params);
    }

    /**
     * Follows the same rules as onRegister. In addition, the id is passed to SessionManager, which
     * stores it only after initialization and writes it to preferences in the background.
     */
    public static void onProfileSignIn(String provider, String userId) {
        if (TextUtils.isEmpty(userId)) {
            Log.w("WKData", "onProfileSignIn userId is empty");
            return;
        }
        HashMap<String, String> params = new HashMap<>(2);
        if (!TextUtils.isEmpty(provider)) {
            params.put("provider", provider);
        }
        params.put("$uid", userId);
        Analytics.logEvent("$login", params);
        SessionManager.getInstance().setUserId(userId);
    }
}
