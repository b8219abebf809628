/*
 * Fires a DurationTrigger once its interval has passed since its start time, but only if the
 * default policy allows it.
 */
package com.zennora.agent;

/**
 * Delay-based trigger policy
 */
final class DelayTriggerPolicy extends DefaultTriggerPolicy {
  @Override
  public final boolean shouldTrigger(Trigger trigger) {
    if (!super.shouldTrigger(trigger)) {
      return false;
    }

    if (trigger instanceof DurationTrigger) {
      DurationTrigger dt = (DurationTrigger) trigger;
      long elapsed = System.currentTimeMillis() - dt.getStartTime();
      // A negative elapsed time, meaning a start time ahead of the clock, also fires.
      return dt.getInterval() <= elapsed || elapsed < 0;
    }

    return false;
  }
}
