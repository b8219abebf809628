/*
 * Drains the event store in batches. Each pass queries the stored events ordered by _d and uploads
 * them with EventUploader. It deletes a batch only after that upload succeeds, then queries again.
 * A null or empty result ends the run with onUploadFinished(true). A failed upload ends it with
 * onUploadFinished(false) and leaves that batch stored. The callback may be null, in which case
 * the run just returns.
 */
package com.zennora.agent;

import android.content.Context;

import java.util.List;

public final class UploadStoredEventsTask extends Task {
    private EventStore store;
    private Context context;
    private UploadCallback callback;

    interface UploadCallback {
        void onUploadFinished(boolean uploaded);
    }

    public UploadStoredEventsTask(EventStore eventStore, UploadCallback callback, Context context) {
        this.store = eventStore;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public final void execute() {
        while (true) {
            List<Event> events = this.store.getStore(this.context).query(Event.class, "1", "_d");
            if (events != null && 0 != events.size()) {
                if (!EventUploader.uploadEvents(events, this.context)) {
                    if (this.callback != null) {
                        this.callback.onUploadFinished(false);
                        return;
                    }
                    return;
                }
                this.store.getStore(this.context).delete(events);
            } else if (this.callback != null) {
                this.callback.onUploadFinished(true);
                return;
            } else {
                return;
            }
        }
    }
}
