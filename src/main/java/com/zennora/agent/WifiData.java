/*
 * Holds the SSID, BSSID and security type that WifiInfoHelper fills in; the empty strings and the
 * open-network type are what callers get when nothing can be read.
 */
package com.zennora.agent;

public final class WifiData {
	/**
	 * Encryption type value indicating an open network.
	 */
	public static final int ENCRYPTION_TYPE_NONE = 0;

	/**
	 * Encryption type value indicating a WEP network.
	 */
	public static final int ENCRYPTION_TYPE_WEP = 1;

	/**
	 * Encryption type value indicating a WPA_PSK network.
	 */
	public static final int ENCRYPTION_TYPE_WPA_PSK = 2;

	/**
	 * Encryption type value indicating a WPA_EAP or IEEE 802.1X network.
	 */
	public static final int ENCRYPTION_TYPE_WPA_EAP = 3;

	public String ssid = "";
	public String bssid = "";
	public int securityType = ENCRYPTION_TYPE_NONE;
}
