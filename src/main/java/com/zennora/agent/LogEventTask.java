/*
 * Captures one event's arguments when created and passes them to
 * Analytics.agent.recordEventWithParams only when execute runs.
 */
package com.zennora.agent;

import java.util.Map;

final class LogEventTask extends Task {
    final boolean reserved;
    final String eventId;
    /**
     * The caller's map itself is kept, so changes made to it before execute runs are what gets
     * recorded.
     */
    final Map params;
    final long time;
    final long duration;

    LogEventTask(boolean reserved, String eventId, Map params, long time) {
        this.reserved = reserved;
        this.eventId = eventId;
        this.params = params;
        this.time = time;
        // This constructor never takes a duration, so every event recorded by this task gets
        // -1 (none) for it.
        this.duration = -1L;
    }

    @Override
    public final void execute() {
        Analytics.agent.recordEventWithParams(reserved, eventId, params, time, duration);
    }
}
