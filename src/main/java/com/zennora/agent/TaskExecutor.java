/*
 * Runs tasks on a shared, lazily created thread pool and builds a new one if the current pool has
 * been shut down. Any exception while creating the pool or submitting is caught and logged, so
 * callers see no error.
 */
package com.zennora.agent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    private static ExecutorService pool;
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    // 设置核心池大小为 [2,4]
    private static final int corePoolSize = Math.max(2, Math.min(cpuCount - 1, 4));
    private static final int maxPoolSize = cpuCount * 2 + 1;

    public static void execute(Task task) {
        try {
            if (pool == null || pool.isShutdown()) {
                synchronized (TaskExecutor.class) {
                    if (pool == null || pool.isShutdown()) {
                        pool = new ThreadPoolExecutor(corePoolSize,
                                maxPoolSize,
                                60L,
                                TimeUnit.SECONDS,
                                new LinkedBlockingQueue<Runnable>()
                        );
                    }
                }
            }
            pool.execute(task);
        } catch (Throwable e) {
            AgentLog.debug(e);
        }
    }
}
