/* Plain stand-in for the AppLovin ad SDK's start-up call (the SDK is not served here). */
package com.applovin.b;

import android.content.Context;
import android.util.Log;

public class n {
    public static void b(Context context) {
        Log.i("AppLovin", "initialize");
    }
}
