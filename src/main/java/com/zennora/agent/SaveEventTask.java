package com.zennora.agent;

import android.content.Context;

final class SaveEventTask extends Task {
  final EventStore manager;
  final Event event;
  final Context context;

  SaveEventTask(EventStore manager, Event event, Context context) {
    this.manager = manager;
    this.event = event;
    this.context = context;
  }

  @Override
  public final void execute() {
    int result = this.manager.getStore(this.context).insert(this.event);
    AgentLog.debug("save custom event[%s], result[%d]", new Object[] { this.event, Integer.valueOf(result) });
    if (result == -1) {
      this.event.putExtra("$se", "1");
      EventDispatcher.dispatch(this.event, this.context);
    }
  }
}
