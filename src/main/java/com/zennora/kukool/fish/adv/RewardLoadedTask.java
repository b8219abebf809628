package com.zennora.kukool.fish.adv;

import com.zennora.kukool.fish.Flycar;

final class RewardLoadedTask implements Runnable {
    final int callback;
    boolean loaded;

    RewardLoadedTask(int callback) {
        this.callback = callback;
    }
    @Override
    public final void run() {
        // Read on the UI thread and kept with this query, then handed to the GL thread, where the
        // Lua callback runs.
        ShowAdv.ishasloadedads = loaded = RewardAdUtil.getHasLoadedAdv();
        ((Flycar) Flycar.activity)
                .runOnGLThread(new RewardLoadedCallbackTask(this));
    }
}
