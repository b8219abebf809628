/*
 * Stand-in for the Mintegral SDK's report parameter builder (com.mintegral.msdk.base.common.d.b):
 * the report text and the unit id as request parameters.
 */
package com.mintegral.msdk.base.common.d;

import android.content.Context;

import com.mintegral.msdk.base.common.net.l;

public class b {
	public static l a(String data, Context context, String unitId) {
		l params = new l();
		params.put("data", data);
		params.put("unit_id", unitId);
		return params;
	}
}
