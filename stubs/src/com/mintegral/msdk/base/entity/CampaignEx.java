/*
 * Stand-in for the Mintegral SDK's ad campaign (com.mintegral.msdk.base.entity.CampaignEx): only
 * the values the video report reads.
 */
package com.mintegral.msdk.base.entity;

public class CampaignEx {
	private final String noticeUrl;
	private final String clickURL;
	private final int videoLength;
	private final int bty;

	public CampaignEx(String noticeUrl, String clickURL, int videoLength, int bty) {
		this.noticeUrl = noticeUrl;
		this.clickURL = clickURL;
		this.videoLength = videoLength;
		this.bty = bty;
	}

	public String getNoticeUrl() {
		return noticeUrl;
	}

	public String getClickURL() {
		return clickURL;
	}

	public int getVideoLength() {
		return videoLength;
	}

	public int getBty() {
		return bty;
	}
}
