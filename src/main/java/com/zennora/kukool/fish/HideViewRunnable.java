/*
 * Hides the shared Flycar wait overlay; because it changes a view, it must run on the UI thread.
 */
package com.zennora.kukool.fish;

import android.view.View;

final class HideViewRunnable implements Runnable {
    final DelayedHideWaitLayoutRunnable owner;

    HideViewRunnable(DelayedHideWaitLayoutRunnable delayedHide) {
        owner = delayedHide;
    }

    @Override
    public final void run() {
        Flycar.waitLayout.setVisibility(View.GONE);
    }
}
