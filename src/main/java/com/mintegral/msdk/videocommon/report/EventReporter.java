/*
 * Builds report payloads for video campaign events and posts them through a request object whose
 * listener ignores every outcome. reportVideoEvent turns a single campaign and event code into one
 * record and sends it at once. reportPendingEvents reads stored records for three fixed codes from
 * a dao, joins their encodings and sends them as one payload, but only once dao.c() exceeds 30.
 * Both paths end in sendReport, which drops calls that lack a context, data or unit id, and logs
 * any exception instead of throwing.
 */
package com.mintegral.msdk.videocommon.report;

import android.content.Context;
import android.text.TextUtils;

import com.mintegral.msdk.base.b.i;
import com.mintegral.msdk.base.b.u;
import com.mintegral.msdk.base.common.a;
import com.mintegral.msdk.base.common.d.b;
import com.mintegral.msdk.base.common.net.l;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.entity.n;
import com.mintegral.msdk.base.utils.c;
import com.mintegral.msdk.base.utils.h;

import java.util.List;

/**
 * reportVideoEvent videoview关键截点数据上报
 */
public class EventReporter {

	/**
	 * Tag used when logging a failed send.
	 */
	final static String logTag = EventReporter.class.getName();


	/**
	 * 上报数据
	 * @param context
	 * @param data
	 * @param unitId
	 */
	private static void sendReport(Context context, String data, String unitId){
		// A missing context, empty payload or empty unit id ends the call silently, so callers
		// need not check these first.
		if (context == null ||TextUtils.isEmpty(data)|| TextUtils.isEmpty(unitId)) {
			return;
		}
		try {
			com.mintegral.msdk.base.common.d.c.a request = new com.mintegral.msdk.base.common.d.c.a(context);
			// request.c() is called before the params are built and the send is made.
			request.c();
			l params = b.a(data, context, unitId);
			// Both callbacks are empty, so neither a failure nor an event reaches the caller.
			request.b(a.f ,params,new NewInternalCampaignListener() {
				
				@Override
				public void onLoadFailed(String msg) {
					
				}
				
				@Override
				public void onEvent(int eventcode, Object data) {
					
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			// The exception is logged and swallowed, so a failed send never reaches the caller.
			h.d(logTag, e.getMessage());
		}
	}

	public static void reportVideoEvent(Context context,CampaignEx campaignEx,int event,String unitId){
		if(context == null || campaignEx ==null || TextUtils.isEmpty(unitId)){
			return;
		}
		// The value from c.j is used twice: inside the record and as the second argument to c.a.
		int networkType = c.j(context);
		// The notice URL wins whenever it is non-null, even when empty; the click URL is used only
		// when the notice URL is null.
		String url = campaignEx.getNoticeUrl() != null ? campaignEx.getNoticeUrl() : campaignEx.getClickURL();
		n report = new n("2000023",networkType,campaignEx.getVideoLength(), url,event,campaignEx.getBty(),c.a(context, networkType));
		String data = n.a(report);
		sendReport(context, data, unitId);
	}

	public static void reportPendingEvents(Context context, String unitId){
		if (context == null) {
			return;
		}
		try {
			u dao = u.a(i.a(context));
			if (dao != null) {
				String data1,data2,data3;
				// Sending waits for a count above 30: a count of 30 sends nothing and 31 proceeds.
				// The empty unit id check comes after this, so with too few records an empty id is
				// never looked at.
				if (dao.c() > 30) {
					if (TextUtils.isEmpty(unitId)) {
						return;
					}
					List<n> list25 = dao.a("2000025");
					List<n> list24 = dao.a("2000024");
					List<n> list44 = dao.a("2000044");
					// The 2000024 list goes through n.a, while the other two lists go through n.b.
					data1 = n.a(list24);
					data2 = n.b(list25);
					data3 = n.b(list44);
					StringBuilder sBuilder = new StringBuilder();
					if(!TextUtils.isEmpty(data1)){
						sBuilder.append(data1);
					}

					if(!TextUtils.isEmpty(data2)){
						sBuilder.append(data2);
					}

					if (!TextUtils.isEmpty(data3)) {
						sBuilder.append(data3);
					}	
					// Returns without a request when all three encodings came back empty.
					if(TextUtils.isEmpty(sBuilder.toString())){
						return;
					}
					sendReport(context, sBuilder.toString(), unitId);
				}
			}
		} catch (Exception e) {
			// Any failure while reading or sending is printed and dropped, and nothing is thrown.
			e.printStackTrace();
		}
	}
}
