package com.zennora.agent;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class EventDispatcher {
    private static volatile ExecutorService executor;

    public interface EventCallback {
    }

    /**
     * The cached pool is created lazily and recreated if shut down, under the SerialTaskExecutor class
     * lock. Any throwable while scheduling is swallowed and the event is dropped.
     */
    public static void dispatch(Event event, Context context) {
        try {
            SendEventTask task = new SendEventTask(event, context);
            if (executor == null || executor.isShutdown()) {
                synchronized (SerialTaskExecutor.class) {
                    if (executor == null || executor.isShutdown()) {
                        executor = Executors.newCachedThreadPool();
                    }
                }
            }
            executor.execute(task);
        } catch (Throwable th) {
        }
    }
}
