/*
 * Holds a single EventProvider instance and a value object that captures the host app's identity
 * together with one upload outcome. The value object maps to ContentValues for insertion at
 * eventUri. EventValues reads the package, label, version and SDK config once, in its constructor.
 * toContentValues only copies those fields under fixed column keys. TestEventInsertTask performs
 * the actual insert.
 */
package com.zennora.agent;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import com.zennora.sdk.config.SdkConfig;
import com.zennora.sdk.config.util.AppInfoUtil;

import java.util.concurrent.atomic.AtomicBoolean;

public final class EventProvider {
    static final Uri eventUri = Uri.parse("content://com.zennora.opendata.test/event");
    AtomicBoolean ready = new AtomicBoolean(false);

    /**
     * The holder class is initialized on the first getInstance call, and class initialization runs
     * once, so exactly one instance is created, and only when first needed.
     */
    static final class InstanceHolder {
        private static final EventProvider instance = new EventProvider();
    }

    private EventProvider() {
    }

    public static EventProvider getInstance() {
        return InstanceHolder.instance;
    }

    public static final class EventValues {
        String appId;
        String appName;
        String appVersion;
        String channel;
        String packageName;
        String response;
        String sdkVersion;
        long timestamp;
        String uploadUrl;

        /**
         * Channel and appId are copied from SdkConfig when the object is built, so later changes
         * to SdkConfig do not reach an existing instance.
         */
        public EventValues(Context context, String uploadUrl, String response, long timestamp) {
            this.timestamp = timestamp;
            this.packageName = context.getPackageName();
            ApplicationInfo appInfo = context.getApplicationInfo();
            // The application label may be a string resource or a literal string.
            this.appName = context.getPackageManager().getApplicationLabel(appInfo).toString();
            this.appVersion = AppInfoUtil.getVersionName(context);
            this.sdkVersion = "3.1.0";
            this.uploadUrl = uploadUrl;
            this.channel = SdkConfig.getInstance().channel;
            this.response = response;
            this.appId = SdkConfig.getInstance().appId;
        }

        final ContentValues toContentValues() {
            ContentValues values = new ContentValues();
            values.put("pkg", this.packageName);
            values.put("appName", this.appName);
            values.put("appVersion", this.appVersion);
            values.put("sdkVersion", this.sdkVersion);
            values.put("uploadUrl", this.uploadUrl);
            values.put("channel", this.channel);
            values.put("response", this.response);
            values.put("timestamp", this.timestamp);
            values.put("appId", this.appId);
            return values;
        }
    }
}
