/*
 * Stand-in for the Mintegral SDK's logger (com.mintegral.msdk.base.utils.h).
 */
package com.mintegral.msdk.base.utils;

import android.util.Log;

public class h {
	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}
}
