/*
 * Holds one repeating tick on a single background thread, started and stopped under the shared
 * instance's lock. Each tick only hands a TriggerTask for "MAX_DELAY" to the trigger executor, so
 * the timer thread never does the dispatch itself.
 */
package com.zennora.agent;

import android.content.Context;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * While a page is shown (start() to stop()), dispatches the triggers registered for MAX_DELAY every
 * AgentConfig.getRetryInterval(), so stored events below the MAX_COUNT threshold are uploaded too.
 */
final class SessionTimer implements Runnable {
    private static final SessionTimer instance = new SessionTimer();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> tick;

    static SessionTimer getInstance(Context context) {
        // The context is ignored; every caller gets the same instance.
        return instance;
    }

    final synchronized void start() {
        // Cancelling first means repeated start calls leave a single tick, and its first run comes
        // one full interval after this call.
        stop();
        // Must be positive, because scheduleAtFixedRate throws IllegalArgumentException for zero
        // or less.
        long interval = AgentConfig.getRetryInterval();
        tick = timer.scheduleAtFixedRate(this, interval, interval, TimeUnit.MILLISECONDS);
    }

    final synchronized void stop() {
        if (tick != null) {
            // Passing false lets a tick that is already running finish instead of being
            // interrupted.
            tick.cancel(false);
            tick = null;
        }
    }

    @Override
    public final void run() {
        TriggerContext triggers = Analytics.agent.triggers;
        triggers.executor.execute(new TriggerTask(triggers, new String[]{"MAX_DELAY"}));
    }
}
