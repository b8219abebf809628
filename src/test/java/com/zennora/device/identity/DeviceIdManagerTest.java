/*
 * Checks how DeviceIdManager picks the device id: with no valid stored value it is the MD5 hex of
 * "-" followed by ANDROID_ID, and a stored value counts only when it is a 32-character hash
 * followed by the MD5 of that hash. freshId clears the static cache by reflection and writes the
 * preference first, so each call behaves like a cold start.
 */
package com.zennora.device.identity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.provider.Settings;

import com.zennora.sdk.config.util.AppInfoUtil;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdManagerTest {
    private final Context c = RuntimeEnvironment.getApplication();

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        // %032x pads with leading zeros, so the hex has 32 digits even when the digest starts with
        // zero bytes.
        return String.format("%032x", new BigInteger(1, d));
    }

    /** Forgets the id kept for the process, as a new process would. */
    private String freshId(String stored) throws Exception {
        Field f = DeviceIdManager.class.getDeclaredField("cachedDeviceId");
        f.setAccessible(true);
        f.set(null, null);
        c.getSharedPreferences("__wk_agent_dhid", Context.MODE_PRIVATE).edit().putString("dhid", stored).commit();
        return DeviceIdManager.getInstance().getDeviceId(c);
    }

    @Test
    public void deviceIdFromAndroidIdOrValidStoredId() throws Exception {
        Settings.Secure.putString(c.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        String id = freshId("");
        assertEquals(md5("-a1b2c3d4"), id);
        // A second call without clearing returns the cached id.
        assertEquals(id, DeviceIdManager.getInstance().getDeviceId(c));
        assertEquals(id, freshId(""));

        String stored = md5("stored");
        assertEquals(stored, freshId(stored + md5(stored)));
        // When the trailing check does not match, the stored value is ignored and the id falls
        // back to the ANDROID_ID one.
        assertEquals(id, freshId(stored + md5("other")));

        assertEquals(1, AppInfoUtil.getVersionCode(c));
        assertEquals("1.0", AppInfoUtil.getVersionName(c));
        assertEquals("YOUR_APP_ID", AppInfoUtil.getMetaData("DC_APP_ID", c));
    }
}
