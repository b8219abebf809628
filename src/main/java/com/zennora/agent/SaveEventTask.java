/*
 * Runs on EventStore's executor and inserts one event into the store.
 */
package com.zennora.agent;

import android.content.Context;

final class SaveEventTask extends Task {
  final EventStore eventStore;
  final Event event;
  final Context context;

  SaveEventTask(EventStore eventStore, Event event, Context context) {
    this.eventStore = eventStore;
    this.event = event;
    this.context = context;
  }

  @Override
  public final void execute() {
    int result = this.eventStore.getStore(this.context).insert(this.event);
    AgentLog.debug("save custom event[%s], result[%d]", this.event, result);
    // When the insert returns -1, the event is tagged with "$se" and handed straight to
    // EventDispatcher instead of being stored.
    if (result == -1) {
      this.event.putExtra("$se", "1");
      EventDispatcher.dispatch(this.event, this.context);
    }
  }
}
