/*
 * Measures elapsed time per key between markStart and a successful markEnd on the elapsedRealtime
 * clock. It keeps the last result for getCost, and all methods share the singleton's lock.
 */
package com.zennora.agent;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于对每次数据上传统计耗时
 *
 */
public final class UploadTimeStats {
    private static final UploadTimeStats instance = new UploadTimeStats();

    private final Map<String , Long> startTimes;

    private final Map<String, Long> costs;

    private UploadTimeStats() {
        startTimes = new HashMap<>(4);
        costs = new HashMap<>(4);
    }

    public static UploadTimeStats getInstance() {
        return instance;
    }

    public final synchronized void markStart(String key) {
        startTimes.put(key, SystemClock.elapsedRealtime());
    }

    public final synchronized void markEnd(String key, boolean success) {
        if (!success) {
            // A failed upload resets the start to -1 and leaves any earlier cost in place. A later
            // successful markEnd without a new markStart then records -1.
            startTimes.put(key, -1L);
        } else {
            long start = startTimes.containsKey(key) ? startTimes.get(key) : -1;
            if (start == -1 || start == 0) {
                Log.e("UploadTimeStats", "uploadStart must call before uploadEnd");
                costs.put(key, -1L);
            } else {
                costs.put(key, SystemClock.elapsedRealtime() - start);
            }
        }
    }

    public final synchronized long getCost(String key) {
        return costs.containsKey(key) ?  costs.get(key) : -1;
    }
}
