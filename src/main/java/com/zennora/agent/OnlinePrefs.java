/*
 * Process-wide singleton that lazily opens one private SharedPreferences file and reuses it.
 * getPrefs uses double-checked locking on a volatile field, so only the context passed on the
 * first call is used to open the file.
 */
package com.zennora.agent;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 联网参数
 */
public final class OnlinePrefs {
    private static final OnlinePrefs instance = new OnlinePrefs();

    private AtomicBoolean initialized = new AtomicBoolean(false);
    private volatile SharedPreferences prefs;
    Context context;

    private OnlinePrefs() {
    }

    public static OnlinePrefs getInstance() {
        return instance;
    }

    final SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            synchronized (this) {
                if (prefs == null) {
                    prefs = context.getSharedPreferences("wk__online_0579", Context.MODE_PRIVATE);
                }
            }
        }
        return prefs;
    }
}
