/*
 * Empty `ConfigCallback` that `WkSdk.init` installs as the default callback in `SdkConfig`.
 */
package com.zennora.sdk;

import com.zennora.sdk.config.callback.ConfigCallback;

final class DefaultConfigCallback implements ConfigCallback {
    DefaultConfigCallback() {
    }
}
