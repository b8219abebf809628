/*
 * Builds the single process-wide `WkSdk`: the first successful `init` fills the `SdkConfig`
 * singleton from arguments or manifest meta-data, validates it and stores the instance. Later
 * calls return that instance and ignore their arguments. A failed validation throws
 * `IllegalArgumentException`, leaving no instance but a partly filled `SdkConfig`, so the next
 * call redoes everything.
 */
package com.zennora.sdk;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.zennora.sdk.config.SdkConfig;
import com.zennora.sdk.config.util.AppInfoUtil;

import java.util.concurrent.atomic.AtomicBoolean;

public final class WkSdk {

    /**
     * Assigned only inside the synchronized `init`, so concurrent first calls cannot both build an
     * instance.
     */
    private static WkSdk instance = null;
    public final SdkConfig config;
    public AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * `DeprecationChecker` compares this string part by part with the version reported remotely.
     */
    public static String getVersion() {
        return "2.1.9";
    }

    private WkSdk(SdkConfig config) {
        this.config = config;
    }

    public static synchronized WkSdk init(final Application application, String appIdArg, String aesKeyArg, String aesIvArg, String md5KeyArg, String channelArg) {
        WkSdk wkSdk;
        boolean valid = false;
        if (instance != null) {
            wkSdk = instance;
        } else {
            SdkConfig sdkConfig = SdkConfig.getInstance();
            sdkConfig.application = application;

            // Explicit arguments win; otherwise fall back to manifest meta-data
            String appId = null;
            // `appIdArg` is trimmed without a null check, so a null argument throws
            // `NullPointerException`; only a blank one falls back to the `DC_APP_ID` meta-data.
            if (!TextUtils.isEmpty(appIdArg.trim())) {
                appId = appIdArg.trim();
            } else {
                String appIdFromMeta = AppInfoUtil.getMetaData("DC_APP_ID", sdkConfig.application);
                if (appIdFromMeta != null && !TextUtils.isEmpty(appIdFromMeta.trim())) {
                    appId = appIdFromMeta.trim();
                }
            }
            sdkConfig.appId = appId;

            // These three values have no meta-data fallback and are trimmed directly, so each
            // argument must be non-null.
            sdkConfig.aesKey = aesKeyArg.trim();
            sdkConfig.aesIv = aesIvArg.trim();
            sdkConfig.md5Key = md5KeyArg.trim();

            String channel = null;
            // Unlike the other arguments, a null channel is accepted and falls back to the
            // `DC_CHANNEL` meta-data.
            if (channelArg != null && !TextUtils.isEmpty(channelArg.trim())) {
                channel = channelArg.trim();
            } else {
                String channelFromMeta = AppInfoUtil.getMetaData("DC_CHANNEL", sdkConfig.application);
                if (channelFromMeta != null && !TextUtils.isEmpty(channelFromMeta.trim())) {
                    channel = channelFromMeta.trim();
                }
            }
            sdkConfig.channel = channel;

            sdkConfig.callback = new DefaultConfigCallback();
            // Checks run in this order and only the first failure is logged; for example, an empty
            // `appId` and an empty `aesKey` produce only the `appId` message. A null application
            // gets here because `getMetaData` swallows its failure and returns null.
            if (sdkConfig.application == null) {
                Log.e("WKConfig", "application is null when calling WKConfig.init");
            } else if (TextUtils.isEmpty(sdkConfig.appId)) {
                Log.e("WKConfig", "appId is empty when calling WKConfig.init");
            } else if (TextUtils.isEmpty(sdkConfig.aesKey)) {
                Log.e("WKConfig", "aesKey is empty when calling WKConfig.init");
            } else if (TextUtils.isEmpty(sdkConfig.aesIv)) {
                Log.e("WKConfig", "aesIv is empty when calling WKConfig.init");
            } else if (TextUtils.isEmpty(sdkConfig.md5Key)) {
                Log.e("WKConfig", "md5Key is empty when calling WKConfig.init");
            } else {
                // A missing channel is not fatal: it is replaced by `"EMPTY"`, so later readers
                // such as `AdiosInitTask` always see a non-empty channel.
                if (TextUtils.isEmpty(sdkConfig.channel)) {
                    Log.e("WKConfig", "channel is empty when calling WKConfig.init");
                    sdkConfig.channel = "EMPTY";
                }
                valid = true;
            }
            if (valid) {
                WkSdk created = new WkSdk(sdkConfig);
                instance = created;
                wkSdk = created;
            } else {
                throw new IllegalArgumentException("WKConfig.build failed, make sure all argument are correct!!!");
            }
        }
        return wkSdk;
    }
}
