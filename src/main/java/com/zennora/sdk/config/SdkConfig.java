/*
 * Single shared, mutable holder of SDK settings; `WkSdk.init` writes its fields and
 * `AdiosInitTask` reads them. The fields are public and unsynchronized, so readers depend on
 * `init` having run first.
 */
package com.zennora.sdk.config;

import android.app.Application;

import com.zennora.sdk.config.callback.ConfigCallback;

public final class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();
    public ConfigCallback callback;
    public Application application;
    public String appId;
    public String aesKey;
    public String aesIv;
    public String md5Key;
    public String channel;
    public boolean enabled;

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    private SdkConfig() {
    }
}
