/*
 * Stand-in for the Mintegral SDK's video report (com.mintegral.msdk.base.entity.n): one event of
 * a video ad, written out as "key=...&network_type=...&..." report text, one line per report.
 */
package com.mintegral.msdk.base.entity;

import java.util.List;

public class n {
	public final String key;
	private final int networkType;
	private final int videoLength;
	private final String url;
	private final int event;
	private final int bty;
	private final String networkName;

	public n(String key, int networkType, int videoLength, String url, int event, int bty, String networkName) {
		this.key = key;
		this.networkType = networkType;
		this.videoLength = videoLength;
		this.url = url;
		this.event = event;
		this.bty = bty;
		this.networkName = networkName;
	}

	/** The report text of one report. */
	public static String a(n report) {
		return "key=" + report.key + "&network_type=" + report.networkType + "&network_str=" + report.networkName
				+ "&video_length=" + report.videoLength + "&url=" + report.url + "&event=" + report.event
				+ "&bty=" + report.bty + "\n";
	}

	/** The report text of a list of reports, one line each; empty for no reports. */
	public static String a(List<n> reports) {
		StringBuilder text = new StringBuilder();
		for (n report : reports) {
			text.append(a(report));
		}
		return text.toString();
	}

	/** The same report text as a(List). */
	public static String b(List<n> reports) {
		return a(reports);
	}
}
