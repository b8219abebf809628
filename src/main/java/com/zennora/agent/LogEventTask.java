package com.zennora.agent;

import java.util.Map;

final class UploadTask extends Task {
    final boolean success;
    final String eventKey;
    final Map params;
    final long elapsedTime;
    final long sampleCount;

    UploadTask(boolean success, String eventKey, Map params, long elapsedTime) {
        super();
        this.success = success;
        this.eventKey = eventKey;
        this.params = params;
        this.elapsedTime = elapsedTime;
        // This constructor never takes a sample count, so every event recorded by this task gets
        // -1 for it.
        this.sampleCount = -1L;
    }

    @Override
    public final void execute() {
        Analytics.agent.recordEventWithParams(success, eventKey, params, elapsedTime, sampleCount);
    }
}
