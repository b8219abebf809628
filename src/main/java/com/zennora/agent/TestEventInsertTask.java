/*
 * Inserts one EventValues record as a row at EventProvider.eventUri through the content resolver,
 * after logging the values. toContentValues is called twice and builds a map with the same entries
 * each time.
 */
package com.zennora.agent;

import android.content.Context;

final class TestEventInsertTask extends Task {
    final Context context;
    final EventProvider provider;
    final EventProvider.EventValues values;

    TestEventInsertTask(EventProvider eventProvider, EventProvider.EventValues eventValues, Context context) {
        this.provider = eventProvider;
        this.values = eventValues;
        this.context = context;
    }

    @Override
    public final void execute() {
        AgentLog.debug("send test event[%s]", this.values.toContentValues());
        this.context.getContentResolver().insert(EventProvider.eventUri, this.values.toContentValues());
    }
}
