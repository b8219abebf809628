package com.zennora.agent;

/**
 * Count-based trigger policy
 */
final class CountTriggerPolicy extends DefaultTriggerPolicy {
  @Override
  public final boolean shouldTrigger(Trigger trigger) {
    if (!super.shouldTrigger(trigger)) {
      return false;
    }

    if (trigger instanceof CountThreshold) {
      CountThreshold ct = (CountThreshold) trigger;
      // Fires once the stored count reaches the threshold, e.g. threshold 5 fires at 5 or more, not at 4.
      return ct.getThreshold() <= ct.getStoredCount();
    }

    return false;
  }
}
