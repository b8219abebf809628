package com.zennora.agent;

/**
 * Provides duration-based information for a trigger.
 * Returns an interval and the trigger's start time (epoch millis).
 */
public interface DurationTrigger {
  /**
   * The interval in milliseconds that must pass after the start time.
   */
  long getInterval();

  /**
   * Trigger start time in epoch milliseconds.
   */
  long getStartTime();
}
