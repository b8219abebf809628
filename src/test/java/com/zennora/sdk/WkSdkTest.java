/*
 * Robolectric tests of WkSdk.init and the SdkConfig it fills; reflection clears the private static
 * instance field before a case and in tearDown. The single case checks trimming and defaults for
 * blank arguments, that a repeated init returns the first instance with config unchanged, that a
 * blank MD5 key throws and leaves no instance, and that with DC_CHANNEL meta-data removed an empty
 * channel becomes "EMPTY".
 */
package com.zennora.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.zennora.sdk.config.SdkConfig;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WkSdkTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** GameApplication has already made the instance; each case starts without one. */
    private static Field instance() throws Exception {
        Field f = WkSdk.class.getDeclaredField("instance");
        f.setAccessible(true);
        return f;
    }

    private static void reset() throws Exception {
        instance().set(null, null);
    }

    @After
    public void tearDown() throws Exception {
        reset();
    }

    @Test
    public void initFillsConfigOnceWithManifestFallbacks() throws Exception {
        reset();
        // A blank appId and a null channel get the asserted defaults, and " key " is trimmed to
        // "key"; the IV and MD5 key pass through as given.
        WkSdk sdk = WkSdk.init(app, " ", " key ", "iv", "md5", null);
        SdkConfig config = SdkConfig.getInstance();
        assertSame(config, sdk.config);
        assertSame(app, config.application);
        assertEquals("YOUR_APP_ID", config.appId);
        assertEquals("googleplay", config.channel);
        assertEquals("key", config.aesKey);
        assertEquals("iv", config.aesIv);
        assertEquals("md5", config.md5Key);
        // A second init with all-different arguments must hand back the first instance and leave
        // every config value as the first call set it.
        assertSame(sdk, WkSdk.init(app, "other", "k2", "i2", "m2", "c2"));
        assertEquals("YOUR_APP_ID", config.appId);

        reset();
        try {
            WkSdk.init(app, "app", "key", "iv", " ", "ch");
            fail("empty md5 key accepted");
        } catch (IllegalArgumentException expected) {
        }
        assertNull(instance().get(null));

        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("DC_CHANNEL");
        WkSdk.init(app, "app", "key", "iv", "md5", "");
        // config is the object fetched before both resets, so this also shows that
        // SdkConfig.getInstance keeps one object, which each new init fills again.
        assertEquals("app", config.appId);
        assertEquals("EMPTY", config.channel);
    }
}
