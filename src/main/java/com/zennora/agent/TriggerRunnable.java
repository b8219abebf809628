/*
 * Runs one trigger's fire on a TriggerManager pool thread, logging any throwable so that it does
 * not propagate out of the worker.
 */
package com.zennora.agent;

/**
 * Runnable that executes a trigger
 */
final class TriggerRunnable implements Runnable {
  final TriggerManager manager;
  final Trigger trigger;
  final String policy;
  final int type;

  TriggerRunnable(TriggerManager manager, Trigger trigger, String policy, int type) {
    this.manager = manager;
    this.trigger = trigger;
    this.policy = policy;
    this.type = type;
  }

  @Override
  public final void run() {
    try {
      trigger.fire();
    } catch (Throwable t) {
      AgentLog.verbose(t);
    }
  }
}
