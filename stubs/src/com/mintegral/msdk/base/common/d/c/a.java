/*
 * Stand-in for the Mintegral SDK's report request (com.mintegral.msdk.base.common.d.c.a): nothing
 * is sent; each request is logged and kept in sent as "url params", so a run can read it.
 */
package com.mintegral.msdk.base.common.d.c;

import android.content.Context;
import android.util.Log;

import com.mintegral.msdk.base.common.net.l;
import com.mintegral.msdk.videocommon.report.NewInternalCampaignListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class a {
	public static final List<String> sent = Collections.synchronizedList(new ArrayList<String>());

	public a(Context context) {
	}

	/** Prepares the request; the stand-in has nothing to prepare. */
	public void c() {
	}

	public void b(String url, l params, NewInternalCampaignListener listener) {
		Log.i("MintegralRequest", url + " " + params);
		sent.add(url + " " + params);
	}
}
