/*
 * Static helpers returning device identifiers, the Wi-Fi MAC address and the telephony device id,
 * with non-blank results cached in static fields. The MAC source depends on API level: below M
 * only `WifiManager` is asked. From M on, the network interface is tried first, then the sysfs
 * files on M exactly, then `WifiManager`. Failures yield an empty string or null rather than an
 * exception.
 */
package com.zennora.sdk.config.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.NetworkInterface;
import java.util.Locale;

public final class DeviceIdentifier {
    private static String cachedMac = null;
    private static String cachedAddress = null;
    private static String cachedImei = null;


    public static String getMacAddress(Context context) {
        String str;
        // A cached value counts only when non-blank, so an empty result is looked up again next
        // time.
        if (cachedMac != null && !TextUtils.isEmpty(cachedMac.trim())) {
            return cachedMac;
        }
        // The result below M is cached even when empty, but the blank check above makes the next
        // call query again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            str = readWifiInfoMac(context);
            cachedMac = str;
            return str;
        }
        String interfaceMac = readInterfaceMac();
        if (!TextUtils.isEmpty(interfaceMac)) {
            cachedMac = interfaceMac;
            return interfaceMac;
        }
        // Above M the sysfs step is skipped: `sysFileMac` reuses the empty interface result, so
        // control falls through to `WifiManager`.
        String sysFileMac = Build.VERSION.SDK_INT == Build.VERSION_CODES.M ? readMacFromSysFile() : interfaceMac;
        if (!TextUtils.isEmpty(sysFileMac)) {
            cachedMac = sysFileMac;
            return sysFileMac;
        }
        // This last fallback's result is returned without being cached.
        str = readWifiInfoMac(context);
        return str;
    }

    /**
     * Prefers wlan0 and falls back to eth0, formatting each byte as two hex digits joined by
     * colons; for example, bytes 0x0a,0x1b become `"0a:1b"`. It returns `""` on an exception and
     * null when no interface or address exists, and the caller treats both as empty.
     */
    private static String readInterfaceMac() {
        try {
            NetworkInterface networkInterface = NetworkInterface.getByName("wlan0");
            if (networkInterface == null) {
                networkInterface = NetworkInterface.getByName("eth0");
            }
            if (networkInterface != null) {
                byte[] hardwareAddress = networkInterface.getHardwareAddress();
                if (hardwareAddress != null) {
                    StringBuilder sb = new StringBuilder(18);
                    for (byte b : hardwareAddress) {
                        if (sb.length() > 0) {
                            sb.append(':');
                        }
                        sb.append(String.format("%02x", b));
                    }
                    return sb.toString().toLowerCase(Locale.getDefault());
                }
            }
        } catch (Throwable ignored) {
            return "";
        }
        return null;
    }

    private static String readWifiInfoMac(Context context) {
        if (context == null) {
            return "";
        }
        try {
            WifiInfo connectionInfo = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            String macAddress = connectionInfo != null ? connectionInfo.getMacAddress() : "";
            // The fixed placeholder `02:00:00:00:00:00`, which Android reports when the real
            // address is withheld, is treated as missing.
            if (macAddress != null && macAddress.length() > 0 && !macAddress.equals("02:00:00:00:00:00")) {
                return macAddress;
            }
        } catch (Exception e) {
        }
        return "";
    }

    private static String readMacFromSysFile() {
        try {
            String[] paths = {"/sys/class/net/wlan0/address", "/sys/class/net/eth0/address", "/sys/devices/virtual/net/wlan0/address"};
            // Paths are tried in order; the first readable first line wins, and a path that fails
            // is skipped.
            for (int i = 0; i < 3; i++) {
                try {
                    String line = readFirstLine(paths[i]);
                    if (line != null) {
                        return line;
                    }
                } catch (Throwable ignored) {
                }
            }
            return null;
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Returns the file's first line, or null if the file cannot be opened or read. On a read
     * failure both readers are closed and the error is rethrown to the outer catch, which returns
     * the still-null line.
     */
    private static String readFirstLine(String path) {
        String line = null;
        FileReader fileReader;
        BufferedReader bufferedReader;
        try {
            fileReader = new FileReader(path);
            bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(fileReader, 1024);
                line = bufferedReader.readLine();
            } catch (Throwable error) {
                try {
                    fileReader.close();
                } catch (Throwable ignored) {
                }
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (Throwable ignored) {
                    }
                }
                throw error;
            }
        } catch (Throwable error) {
            return line;
        }
        try {
            fileReader.close();
        } catch (Throwable ignored) {
        }
        try {
            bufferedReader.close();
        } catch (Throwable ignored) {
        }
        return line;
    }

    /**
     * A null context or a denied `getDeviceId` call throws inside the try and ends as `""`. The
     * `""` is cached, but being blank it does not stop the next call from retrying.
     */
    public static String getImei(Context context) {
        if (cachedImei != null && !TextUtils.isEmpty(cachedImei.trim())) {
            return cachedImei;
        }
        String imei = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                imei = telephonyManager.getDeviceId();
            }
        } catch (Throwable ignored) {
        }
        if (imei == null) {
            imei = "";
        }
        cachedImei = imei;
        return imei;
    }
}
