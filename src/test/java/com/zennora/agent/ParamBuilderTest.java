/*
 * Checks that signParams turns the base params into an encrypted ed field, clear fields and an MD5
 * sign. It does so by decrypting ed with the same AES key and IV and recomputing the sign.
 */
package com.zennora.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.zennora.device.identity.DeviceIdManager;
import com.zennora.sdk.config.SdkConfig;
import com.zennora.sdk.config.util.Md5Util;

import java.lang.reflect.Field;
import java.util.Base64;
import java.util.HashMap;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ParamBuilderTest {
    @Test
    public void signParamsEncryptsAndSigns() throws Exception {
        SdkConfig config = SdkConfig.getInstance();
        config.application = RuntimeEnvironment.getApplication();
        config.aesKey = "0123456789abcdef";
        config.aesIv = "fedcba9876543210";
        config.md5Key = "secret";
        // The singleton is cleared through reflection, so the next getInstance builds a new one
        // after the config above is set.
        Field f = ParamBuilder.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);

        HashMap<String, String> params = ParamBuilder.getInstance().getBaseParams();
        HashMap<String, String> original = new HashMap<>(params);
        params = ParamBuilder.getInstance().signParams("10001", params);

        assertEquals(new TreeMap<>(params).keySet().toString(), "[appId, dhid, ed, et, pid, sign, st, verCode]");
        assertEquals("10001", params.get("pid"));
        assertEquals(config.appId, params.get("appId"));
        assertEquals(DeviceIdManager.getInstance().getDeviceId(config.application), params.get("dhid"));
        assertTrue(params.get("verCode").matches("\\d+x\\d+"));
        assertEquals("a", params.get("et"));
        assertEquals("m", params.get("st"));

        // NoPadding leaves any filler up to a 16-byte block in the text, and trim removes it when
        // it is whitespace or control characters; the JSON inside is URL-encoded, hence
        // Uri.decode.
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(config.aesKey.getBytes(), "AES"),
                new IvParameterSpec(config.aesIv.getBytes()));
        String plain = new String(cipher.doFinal(Base64.getDecoder().decode(params.get("ed"))), "UTF-8");
        JSONObject decoded = new JSONObject(Uri.decode(plain.trim()));
        // ed holds exactly the base params, each with its original value.
        assertEquals(original.size(), decoded.length());
        for (String key : original.keySet()) {
            assertEquals(key, original.get(key), decoded.getString(key));
        }

        StringBuilder values = new StringBuilder();
        // TreeMap gives the keys in order: appId, dhid, ed, et, pid, st, verCode; their values are
        // joined, "secret" is appended, and the result is hashed.
        for (String key : new TreeMap<>(params).keySet()) {
            if (!key.equals("sign")) {
                values.append(params.get(key));
            }
        }
        assertEquals(Md5Util.md5(values + "secret"), params.get("sign"));

        // A key that AES refuses: no plain text goes out as ed.
        config.aesKey = "YOUR_APP_KEY";
        assertEquals("", ParamBuilder.getInstance().signParams("10001", new HashMap<>(original)).get("ed"));
        // SdkConfig is a singleton, so the valid key is put back for anything that runs after.
        config.aesKey = "0123456789abcdef";
    }
}
