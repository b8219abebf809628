/*
 * Stand-in for the Mintegral SDK's request callback (com.mintegral.msdk.videocommon.report
 * .NewInternalCampaignListener), the type the SDK's request (base.common.d.c.a) takes.
 */
package com.mintegral.msdk.videocommon.report;

public interface NewInternalCampaignListener {
	void onLoadFailed(String msg);

	void onEvent(int eventcode, Object data);
}
