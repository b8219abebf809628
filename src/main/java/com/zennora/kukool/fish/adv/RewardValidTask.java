/*
 * Tells Lua through hasRewaredVideo whether a rewarded video is loaded at this moment, passing
 * "true" or "false".
 */
package com.zennora.kukool.fish.adv;

import org.cocos2dx.utils.PSNative;

final class RewardValidTask implements Runnable {
    @Override
    public final void run() {
        boolean isvalid = RewardAdUtil.getHasLoadedAdv();
        PSNative.callLuaMethod1("hasRewaredVideo", isvalid ? "true" : "false");
    }
}
