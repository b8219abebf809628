/*
 * Static helpers that read app identity from Android: Android ID, version code, version name and
 * manifest meta-data. The first three cache a successful result in static fields, so later calls
 * ignore their context argument. Failures return null or sentinel values instead of throwing.
 */
package com.zennora.sdk.config.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.zennora.sdk.config.log.WkLog;

public final class AppInfoUtil {
    private static String cachedAndroidId = null;
    private static int cachedVersionCode = -1;
    private static String cachedVersionName;

    public static String getAndroidId(Context context) {
        // The cache counts only when non-blank, so a null or blank ID is fetched again on the next
        // call.
        if (cachedAndroidId != null && !TextUtils.isEmpty(cachedAndroidId.trim())) {
            return cachedAndroidId;
        }
        if (context == null) {
            return null;
        }
        try {
            cachedAndroidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable ignored) {
            WkLog.debug("can't read android id");
        }
        return cachedAndroidId;
    }

    public static int getVersionCode(Context context) {
        // Only a positive code is reused. The failure results -1 (null context), -998 (package not
        // found) and -999 (other errors) are never cached.
        if (cachedVersionCode > 0) {
            return cachedVersionCode;
        }
        if (context == null) {
            return -1;
        }
        try {
            cachedVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            return cachedVersionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -998;
        } catch (Throwable ignored) {
            return -999;
        }
    }

    public static String getVersionName(Context context) {
        String versionName;
        if (cachedVersionName != null && !TextUtils.isEmpty(cachedVersionName.trim())) {
            return cachedVersionName;
        }
        if (context == null) {
            return null;
        }
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // An empty name is returned but not cached; the failure values `"err2"` and `"err"`
            // are never cached either.
            if (!TextUtils.isEmpty(versionName)) {
                cachedVersionName = versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "err2";
        } catch (Throwable ignored) {
            versionName = "err";
        }
        return versionName;
    }

    /**
     * Every failure, including a null context, yields null. Non-string values pass through
     * `toString`, so integer meta-data 123 comes back as `"123"`.
     */
    public static String getMetaData(String key, Context context) {
        try {
            String packageName = context.getPackageName();
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (applicationInfo == null || applicationInfo.metaData == null) {
                return null;
            }
            Object raw = applicationInfo.metaData.get(key);
            if (raw != null) {
                String value = raw.toString();
                if (value != null) {
                    return value;
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }
}
