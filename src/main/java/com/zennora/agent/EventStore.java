/*
 * Keeps a single process-wide DbStore, created on first use with double-checked locking on a
 * volatile field. save tags the event with the current device states on the caller's thread and
 * then queues a SaveEventTask on one shared single-thread executor, so inserts run one at a time
 * in the order they were submitted.
 */
package com.zennora.agent;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class EventStore {
  private static final EventStore instance = new EventStore();
  volatile DbStore store;

  public static EventStore getInstance() {
    return instance;
  }

  private EventStore() {
    new Event();
  }

  /**
   * The first caller's context opens the database; later contexts are ignored.
   */
  final DbStore getStore(Context context) {
    if (this.store != null) {
      return this.store;
    }
    synchronized (EventStore.class) {
      if (this.store != null) {
        return this.store;
      }
      DbConfig config = new DbConfig();
      this.store = new DbStore(context, "wkagent_ce_2.db", config);
    }
    return this.store;
  }

  private static volatile ExecutorService executor;

  public final void save(Context context, Event event) {
    event.putExtra("rb", DeviceStates.getBasicStates(context).getStatesString());
    SaveEventTask task = new SaveEventTask(this, event, context);
    try {
      // A missing or shut-down executor is replaced under the class lock; a failure to queue is
      // only logged and the event is dropped.
      if (executor == null || executor.isShutdown()) {
        synchronized (EventStore.class) {
          if ((executor == null) || (executor.isShutdown())) {
            executor = Executors.newSingleThreadExecutor();
          }
        }
      }
      executor.execute(task);
    }
    catch (Throwable e) {
      AgentLog.debug(e);
    }
  }
}
