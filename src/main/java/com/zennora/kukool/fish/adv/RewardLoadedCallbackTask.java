package com.zennora.kukool.fish.adv;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

final class RewardLoadedCallbackTask implements Runnable {
    final RewardLoadedTask task;

    RewardLoadedCallbackTask(RewardLoadedTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // The boolean is passed to the Lua callback as "true" or "false".
        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(task.callback, ""
                + task.loaded);
    }

}
