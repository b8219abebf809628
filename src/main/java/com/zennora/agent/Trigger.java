package com.zennora.agent;

/**
 * Minimal trigger interface used by the trigger scheduler.
 */
public interface Trigger {
  /**
   * Fire the trigger and perform the configured action.
   */
  void fire();
}
