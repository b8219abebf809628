/*
 * Static helpers shared by the agent: process and manifest checks, reserved-key handling, common
 * event parameters, query-string building and screen size. Each one reads only what it is passed.
 */
package com.zennora.agent;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.net.URLEncoder;
import java.util.Map;

final class AppUtils {
    /** The main process is the one named after the package. A null context gives false. */
    static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Looks up this process's own entry by pid. If none is found, or the lookup throws,
            // the result is false.
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == android.os.Process.myPid()) {
                    return context.getPackageName().equals(info.processName);
                }
            }
        } catch (Throwable t) {
            AgentLog.verbose(t);
        }
        return false;
    }

    /** True when the manifest declares AgentService, which sub-processes send their events to. */
    static boolean hasService(Context context) {
        try {
            // getServiceInfo throws when the component is not declared, and the catch turns that
            // into false.
            context.getPackageManager().getServiceInfo(new ComponentName(context, AgentService.class), 0);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    /** Marks an id as reserved, see isReservedKey. */
    static String prefixKey(String key) {
        // Whitespace is trimmed before prefixing, e.g. " uid " becomes "$uid"; a null key throws.
        return "$" + key.trim();
    }

    static boolean isReservedKey(String key) {
        return key != null && key.startsWith("$");
    }

    /** Adds the signed-in user as "$uid", unless the event names its own. */
    static void addCommonParams(Map<String, String> params, SessionManager session) {
        if (!TextUtils.isEmpty(session.userId) && !params.containsKey("$uid")) {
            params.put("$uid", session.userId);
        }
    }

    /** URL-encoded key=value pairs joined by '&'; a null value is sent empty. */
    static String buildQuery(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // UTF-8 is always available, so the catch is not expected to run; pairs appended before it
        // would be kept.
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // A separator goes before every pair except the first, so there is no leading or
                // trailing '&'.
                if (sb.length() > 0) {
                    sb.append('&');
                }
                String value = e.getValue() == null ? "" : e.getValue();
                // Keys and values are both encoded, so spaces become '+' and an '&' or '=' inside
                // them cannot split a pair.
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException ignored) {
        }
        return sb.toString();
    }

    /** "WxH" in pixels, e.g. "1080x1920"; "" without a context. */
    static String getScreenSize(Context context) {
        if (context == null) {
            return "";
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels;
    }
}
