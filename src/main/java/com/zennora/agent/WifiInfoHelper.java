/*
 * Describes the current Wi-Fi connection. It matches the connected network to a saved
 * configuration by SSID with quotes removed, takes the SSID, BSSID and key-management type from
 * that configuration, and falls back to the live connection's BSSID when the saved one is missing
 * or all zero.
 */
package com.zennora.agent;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiConfiguration.KeyMgmt;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.List;

/**
 * Utility methods for getting info on the device's Wi-Fi and Wi-Fi network.
 */
public final class WifiInfoHelper {

    /**
     *
     * Returns a WifiConfiguration matching the given WifiInfo.  Returns null if
     * wifiInfo is null or no matching WifiConfiguration is found.
     */
    private static WifiConfiguration findConfiguredNetwork(Context context, WifiInfo wifiInfo) {
        if (null != wifiInfo && null != wifiInfo.getSSID()) {
            try {
                // Both sides are stripped of quotes, so a quoted and an unquoted form of the same
                // name match.
                String ssid = stripQuotes(wifiInfo.getSSID());
                List<WifiConfiguration> networks = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConfiguredNetworks();
                if (null != networks) {
                    // The first configuration with that name wins.
                    for (WifiConfiguration config : networks) {
                        if (ssid.equals(stripQuotes(config.SSID))) {
                            return config;
                        }
                    }
                }
            } catch (Exception e) {
                AgentLog.verbose(e);
            }
        }
        return null;
    }

    /**
     * Removes quotes around an SSID.
     *
     * @param ssid name of the wifi network
     * @return input ssid with leading and trailing quotation marks removed
     */
    private static String stripQuotes(String ssid) {
        if (!TextUtils.isEmpty(ssid)) {
            int ssidLength = ssid.length();
            // Quotes are removed only in matching pairs: "\"Home\"" becomes "Home", while "Home"
            // and a lone quote character come back unchanged.
            if (ssidLength > 1 && ssid.charAt(0) == '"' && ssid.charAt(ssidLength - 1) == '"') {
                return ssid.substring(1, ssidLength - 1);
            }
        }
        return ssid;
    }

    /**
     * Creates and returns the Wi-Fi info of the current connection.
     * 
     * @param context Context of the calling app
     * @return The Wi-Fi info, empty without location permission
     */
    public static WifiData getWifiInfo(Context context) {
        WifiData wifiData = new WifiData();

        if (!PermissionChecker.hasLocationPermission(context)) {
            return wifiData;
        }

        // Without location permission, every field keeps its default.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = null;
        try {
            wifiInfo = wifiManager.getConnectionInfo();
        } catch (Exception e) {
            AgentLog.verbose(e);
        }
        String ssid = "";
        String bssid = "";
        int encryption = WifiData.ENCRYPTION_TYPE_NONE;
        // The SSID comes only from a matching saved configuration, so a connection without one
        // reports an empty SSID.
        if (null != wifiInfo && null != wifiInfo.getSSID()) {
            WifiConfiguration config = findConfiguredNetwork(context, wifiInfo);
            if (null != config) {
                ssid = stripQuotes(config.SSID);

                bssid = config.BSSID;

                // Checks run in this order: WPA_PSK first, then WPA_EAP or IEEE8021X, then a WEP
                // key in slot 0, and otherwise the network counts as open; a configuration that
                // allows both PSK and EAP is reported as PSK.
                if (config.allowedKeyManagement.get(KeyMgmt.WPA_PSK)) {
                    encryption = WifiData.ENCRYPTION_TYPE_WPA_PSK;
                } else if (config.allowedKeyManagement.get(KeyMgmt.WPA_EAP) || config.allowedKeyManagement.get(KeyMgmt.IEEE8021X)) {
                    encryption = WifiData.ENCRYPTION_TYPE_WPA_EAP;
                } else if (null != config.wepKeys[0]) {
                    encryption = WifiData.ENCRYPTION_TYPE_WEP;
                }
            }
        }
        // Fall back to the connection's BSSID when the configuration has no usable one
        if (null == bssid || bssid.length() == 0 || bssid.equals("00:00:00:00:00:00")) {
            ConnectivityManager cm = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
            NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // The fallback needs a connected Wi-Fi network and a connection info object.
            if (null != netInfo && netInfo.isConnected() && null != wifiInfo) {
                bssid = wifiInfo.getBSSID();
            }
        }

        wifiData.ssid = ssid;
        // The BSSID can be null here, in place of the empty default, when the configuration has
        // none and the fallback does not apply.
        wifiData.bssid = bssid;
        wifiData.securityType = encryption;

        return wifiData;
    }
}
