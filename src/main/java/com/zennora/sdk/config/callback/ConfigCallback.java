/*
 * Marker interface with no methods; `DefaultConfigCallback` is the implementation `WkSdk.init`
 * installs.
 */
package com.zennora.sdk.config.callback;

public interface ConfigCallback {
}
