/*
 * Posted from Flycar.onCreate to run after 2300 ms; it marks the game as loaded and hides the wait
 * overlay.
 */
package com.zennora.kukool.fish;

import android.view.View;

import org.cocos2dx.utils.PSNative;

final class HideWaitLayoutRunnable implements Runnable {
    final Flycar activity;

    HideWaitLayoutRunnable(Flycar flycar) {
        activity = flycar;
    }

    @Override
    public final void run() {
        PSNative.isGameLoaded = true;
        Flycar.waitLayout.setVisibility(View.GONE);
    }
}
