/*
 * Posts HideViewRunnable 1000 ms later through a Handler bound to the running thread's Looper, so
 * it must run on a Looper thread.
 */
package com.zennora.kukool.fish;

import android.os.Handler;

final class DelayedHideWaitLayoutRunnable implements Runnable {
    @Override
    public final void run() {
        // Nothing is scheduled if the overlay was never inflated.
        if (Flycar.waitLayout != null) {
            new Handler().postDelayed(new HideViewRunnable(this), 1000);
        }
    }
}
