/*
 * Small working replacement for TalkingData's game analytics entry point (TalkingData is not served
 * here). It keeps what it is initialised with; nothing is sent anywhere.
 */
package com.tendcloud.tenddata;

import android.content.Context;

public class TalkingDataGA {
    public static Context context;
    public static String appId;
    public static String channelId;

    /**
     * Only stores the arguments; TalkingData starts its analytics session here.
     */
    public static void init(Context ctx, String id, String channel) {
        context = ctx;
        appId = id;
        channelId = channel;
    }
}
