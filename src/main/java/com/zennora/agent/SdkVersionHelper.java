/*
 * Reads the target SDK level the app declares, taken from its ApplicationInfo.
 */
package com.zennora.agent;

import android.content.Context;

final class SdkVersionHelper {
    /** The app's targetSdkVersion, as the manifest declares it. */
    static int getTargetSdk(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }
}
