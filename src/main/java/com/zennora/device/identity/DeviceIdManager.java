/*
 * Returns a stable per-device id and keeps it in a static field for the life of the process. A
 * call first tries that cache. It then tries a 64-character preference entry whose second half
 * must equal Md5Util.md5 of its first half. Failing both, it hashes the Secure ANDROID_ID, or a
 * random UUID when no ANDROID_ID is available.
 */
package com.zennora.device.identity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.zennora.sdk.config.util.Md5Util;

import java.util.UUID;

public final class DeviceIdManager {
    private static final DeviceIdManager INSTANCE = new DeviceIdManager();
    private static Object lock = new Object();
    /**
     * Shared by all callers; once it holds a non-blank value, every later call returns it without
     * touching preferences or settings.
     */
    private static String cachedDeviceId = null;
    public static DeviceIdManager getInstance() {
        return INSTANCE;
    }
    private DeviceIdManager() {
    }
    public synchronized String getDeviceId(Context context) {
        // Stays null when the cache is empty and context is null, or when the hash comes back
        // empty.
        String deviceId = null;
        if (cachedDeviceId != null && !TextUtils.isEmpty(cachedDeviceId.trim())) {
            deviceId = cachedDeviceId;
        } else if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("__wk_agent_dhid", Context.MODE_PRIVATE);
            String savedDhid = prefs.getString("dhid", "");
            boolean valid = false;
            // stored value is the 32-char id followed by its 32-char checksum
            if (!TextUtils.isEmpty(savedDhid)) {
                // An entry of any other length, including a bare 32-character id, fails the check
                // and falls through to regeneration.
                if (savedDhid.length() == 64) {
                    String dhid = savedDhid.substring(0, 32);
                    String check = savedDhid.substring(32);
                    String expectedCheck = Md5Util.md5(dhid);
                    if (expectedCheck.equals(check)) {
                        valid = true;
                    }
                }
            }
            if (valid) {
                String dhid = savedDhid.substring(0, 32);
                cachedDeviceId = dhid;
                deviceId = cachedDeviceId;
            } else {
                // The cache is checked again under the lock, so a value set in the meantime is
                // returned instead of being regenerated.
                synchronized (lock) {
                    if (!TextUtils.isEmpty(cachedDeviceId)) {
                        deviceId = cachedDeviceId;
                    } else {
                        ContentResolver resolver = context.getContentResolver();
                        String settingsAndroidId = Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID);
                        String uniqueId = "";
                        if (settingsAndroidId != null && settingsAndroidId.length() > 0) {
                            // uniqueId is still empty at this point, so the id is always prefixed
                            // with a dash: an ANDROID_ID of abc123 is hashed as -abc123.
                            if (TextUtils.isEmpty(uniqueId)) {
                                uniqueId += "-";
                            }
                            uniqueId += settingsAndroidId;
                        }
                        if (uniqueId.length() > 0) {
                            cachedDeviceId = Md5Util.md5(uniqueId);
                        } else {
                            String uuid = UUID.randomUUID().toString();
                            cachedDeviceId = Md5Util.md5(uuid);
                        }
                        if (!TextUtils.isEmpty(cachedDeviceId)) {
                            deviceId = cachedDeviceId;
                        }
                    }
                }
            }
        }
        return deviceId;
    }
}
