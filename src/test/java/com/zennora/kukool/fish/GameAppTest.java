/*
 * Checks the state GameApplication.onCreate leaves once Robolectric has created the application:
 * SdkConfig's app id, channel and enabled flag, one AppStateListener on ActivityMonitor, and
 * TalkingDataGA set up with the application context and its ids. No activity is started; the
 * application exists before the test method runs.
 */
package com.zennora.kukool.fish;

import static org.junit.Assert.*;

import com.tendcloud.tenddata.TalkingDataGA;
import com.zennora.kukool.fish.util.ActivityMonitor;
import com.zennora.sdk.config.SdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What GameApplication.onCreate sets up when Robolectric starts the app. */
@RunWith(RobolectricTestRunner.class)
public class GameAppTest {
    @Test
    public void startSetsUpSdkMonitorAndTalkingData() {
        SdkConfig config = SdkConfig.getInstance();
        assertEquals("YOUR_APP_ID", config.appId);
        assertEquals("googleplay", config.channel);
        assertTrue(config.enabled);
        // Exactly one listener, so start-up registers it a single time.
        assertEquals(1, ActivityMonitor.getInstance().listeners.size());
        assertTrue(ActivityMonitor.getInstance().listeners.get(0) instanceof AppStateListener);
        assertSame(RuntimeEnvironment.getApplication(), TalkingDataGA.context);
        assertEquals("YOUR_TALKINGDATA_APP_ID", TalkingDataGA.appId);
        assertEquals("play.google.com", TalkingDataGA.channelId);
    }
}
