/*
 * Decides when stored events are uploaded. It supplies a count threshold of 10 stored events, an
 * interval timed from the last finished upload, and a fire action that queues
 * UploadStoredEventsTask on the serial executor. That task reports back through onUploadFinished.
 * onUploadFinished records the time and, after a successful upload, runs a StorageCheckTask in the
 * background that updates storageFull.
 */
package com.zennora.agent;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 对数据上传的逻辑进行管控
 */
public final class ReportScheduler implements CountThreshold, DurationTrigger, Trigger, UploadStoredEventsTask.UploadCallback {
    private static volatile ReportScheduler instance;
    Context context;
    EventStore eventStore;
    private long lastReportTime = -1;
    AtomicBoolean bootPending = new AtomicBoolean(true);
    AtomicBoolean storageFull = new AtomicBoolean(false);

    private ReportScheduler(Context context) {
        this.context = context;
        this.eventStore = EventStore.getInstance();
    }

    /**
     * Only the context from the first call is kept; the contexts passed by later callers are
     * ignored.
     */
    public static ReportScheduler getInstance(Context context) {
        if (instance == null) {
            synchronized (ReportScheduler.class) {
                if (instance == null) {
                    instance = new ReportScheduler(context);
                }
            }
        }
        return instance;
    }

    @Override
    public final void fire() {
        SerialTaskExecutor.execute(new UploadStoredEventsTask(this.eventStore, this, this.context));
    }

    @Override
    public final int getThreshold() {
        return 10;
    }

    @Override
    public final long getStartTime() {
        // This is -1 until the first upload finishes.
        return this.lastReportTime;
    }

    @Override
    public final long getInterval() {
        return AgentConfig.getRetryInterval();
    }

    @Override
    public final int getStoredCount() {
        return this.eventStore.getStore(this.context).count(Event.class);
    }

    @Override
    public final void onUploadFinished(boolean uploaded) {
        this.lastReportTime = System.currentTimeMillis();
        if (uploaded) {
            checkStorageFull();
        }
    }

    final void checkStorageFull() {
        TaskExecutor.execute(new StorageCheckTask(this));
    }
}
