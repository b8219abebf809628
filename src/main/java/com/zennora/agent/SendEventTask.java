/*
 * Sends one event through UploadHelper on the executor thread, then logs the outcome unless the
 * event's funId is a reserved key.
 */
package com.zennora.agent;

import android.content.Context;

final class SendEventTask extends Task {
    final EventDispatcher.EventCallback callback;
    final Context context;
    final Event event;

    SendEventTask(Event event, Context context) {
        this.event = event;
        this.context = context;
        this.callback = null;
    }

    @Override
    public final void execute() {
        boolean success = false;
        try {
            success = UploadHelper.sendRequest(new UploadHelper.UploadJob(this.context, this.event));
            if (this.callback != null) {
            }
        } catch (Throwable th) {
            if (this.callback != null) {
            }
            // A throwable from sending is rethrown, so no outcome line is logged for that event.
            throw th;
        }
        if (!AppUtils.isReservedKey(this.event.funId)) {
            AgentLog.info("upload event[funId = %s, ext = %s, channel = %s], success[%s]", this.event.funId, this.event.ext, this.event.channelId, success);
        }
    }
}
