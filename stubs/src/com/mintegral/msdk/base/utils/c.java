/*
 * Stand-in for the Mintegral SDK's device helper (com.mintegral.msdk.base.utils.c): the network
 * type (ConnectivityManager's type of the active network, -1 for none) and its name.
 */
package com.mintegral.msdk.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class c {
	public static int j(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info == null || !info.isConnected() ? -1 : info.getType();
	}

	public static String a(Context context, int networkType) {
		return networkType == ConnectivityManager.TYPE_WIFI ? "wifi" : networkType < 0 ? "none" : "mobile";
	}
}
