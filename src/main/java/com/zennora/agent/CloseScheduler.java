/*
 * Runs tasks once, 30 seconds after they are submitted, on a shared pool with three core threads
 * at minimum priority. The pool is created lazily under the class lock on the first schedule call.
 * The singleton returned by getInstance carries no state of its own, and schedule is static.
 */
package com.zennora.agent;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class CloseScheduler {

    private static CloseScheduler instance;
    private static ScheduledExecutorService executor;


    private static synchronized ScheduledExecutorService getExecutor() {
        if (executor == null) {
            // Created on first use and kept for the life of the process; each thread is built by
            // PriorityThreadFactory.
            executor = Executors.newScheduledThreadPool(3, new PriorityThreadFactory());
        }
        return executor;
    }

    public static synchronized CloseScheduler getInstance() {
        if (instance == null) {
            instance = new CloseScheduler();
        }
        return instance;
    }

    public static ScheduledFuture schedule(Runnable runnable) {
        // The delay is fixed at 30000 ms. The returned future lets a caller cancel a task that has
        // not started yet.
        return getExecutor().schedule(runnable, 30000L, TimeUnit.MILLISECONDS);
    }

    private static final AtomicInteger threadCounter = new AtomicInteger();

    static final class PriorityThreadFactory implements ThreadFactory {
        private int priority = Thread.MIN_PRIORITY;

        public final Thread newThread(Runnable r) {
            int i = threadCounter.getAndIncrement();
            // Threads are named "st:" followed by a counter shared across all factories, such as
            // "st:0" and then "st:1".
            Thread thread = new Thread(r, "st:" + i);
            thread.setPriority(priority);
            return thread;
        }
    }

}
