/*
 * Holds the AdMob application id and the four ad unit ids as public static strings, read when the
 * SDK and each ad object are set up.
 */
package com.zennora.kukool.fish.adv;

public final class AdUnitIds {
	
    public static String bannerId = "ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_UNIT_ID";

    public static String interstitialId = "ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_UNIT_ID";

    public static String interstitialVideoId = "ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_VIDEO_UNIT_ID";

    public static String rewardVideoId = "ca-app-pub-XXXXXXXXXXXXXXXX/REWARD_VIDEO_UNIT_ID";

	public static String appId= "ca-app-pub-XXXXXXXXXXXXXXXX~APP_ID";
}
