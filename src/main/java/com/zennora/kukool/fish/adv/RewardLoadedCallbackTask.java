package com.zennora.kukool.fish.adv;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

final class RewardLoadedCallbackTask implements Runnable {
    final RewardLoadedTask task;

    RewardLoadedCallbackTask(RewardLoadedTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // type serves as the Lua function id. The boolean is passed as "true" or "false".
        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(task.type, ""
                + task.loaded);
    }

}
