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
      // Fires while count <= limit, e.g. limit 5 fires at count 5, not 6.
      return ct.getCount() <= ct.getLimit();
    }

    return false;
  }
}
