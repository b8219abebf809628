/*
 * Stand-in for the Mintegral SDK's database helper (com.mintegral.msdk.base.b.i; the SDK is not
 * rebuilt here): handed to the report store u.
 */
package com.mintegral.msdk.base.b;

import android.content.Context;

public class i {
	public static i a(Context context) {
		return new i();
	}
}
