/*
 * Initialises an optional module when its class can be found by name, by calling its static
 * `init(Context, String)` with the application context and channel stored in the shared
 * `SdkConfig`. Failures are logged and swallowed, and then a `DeprecationChecker` is started on a
 * new thread.
 */
package com.zennora.sdk;

import android.content.Context;
import android.util.Log;

import com.zennora.sdk.config.SdkConfig;
import com.zennora.sdk.config.util.DeprecationChecker;

import java.lang.reflect.Method;

public final class AdiosInitTask implements Runnable {
    final WkSdk sdk;

    public AdiosInitTask(WkSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public final void run() {
        Method initMethod;
        try {
            // Optional module, initialised reflectively only when present
            Class<?> adiosClass = Class.forName("com.zennora.open.adios.WKAdios");
            // A missing `init` method surfaces as an exception rather than null, so it is logged
            // by the generic catch below.
            if (adiosClass != null && (initMethod = adiosClass.getDeclaredMethod("init", Context.class, String.class)) != null) {
                initMethod.setAccessible(true);
                SdkConfig config = SdkConfig.getInstance();
                // The null receiver requires `init` to be static, and `WkSdk.init` must already
                // have filled `SdkConfig` with the application and channel.
                initMethod.invoke(null, config.application.getApplicationContext(), config.channel);
            }
        } catch (ClassNotFoundException e) {
        } catch (Throwable error) {
            try {
                Log.e("WKConfig", "WKAdios init error", error);
            } catch (Throwable ignored) {
                // If even logging fails, returning here also skips the deprecation check.
                return;
            }
        }
        try {
            new Thread(new DeprecationChecker(sdk.config.application.getApplicationContext(), WkSdk.getVersion())).start();
        } catch (Throwable ignored) {
        }
    }
}
