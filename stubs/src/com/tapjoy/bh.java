/*
 * Stand-in for the Tapjoy SDK's logger (com.tapjoy.bh; the SDK is not rebuilt here).
 */
package com.tapjoy;

import android.util.Log;

public class bh {
	public static void a(String tag, String msg) {
		Log.d(tag, msg);
	}
}
