/*
 * Plain stand-in for the ironSource ad SDK's central object (the SDK is not served here). Its
 * unit managers b, c and d stay null, as when the SDK was never initialised; e logs through
 * android.util.Log; i is the current activity.
 */
package com.ironsource.c;

import android.app.Activity;
import android.util.Log;

public class t {
    private static final t instance = new t();

    public final Logger e = new Logger();
    public Manager b;
    public Manager c;
    public f d;
    public Activity i;

    public static t a() {
        return instance;
    }

    public static class Logger {
        public void a(com.ironsource.c.d.c.a tag, String message, int level) {
            Log.i("ironSource", tag + " " + message);
        }

        public void a(com.ironsource.c.d.c.a tag, String message, Throwable e) {
            Log.e("ironSource", tag + " " + message, e);
        }
    }

    public static class Manager {
        public void a() {
        }

        public void a(Activity activity) {
        }
    }
}
