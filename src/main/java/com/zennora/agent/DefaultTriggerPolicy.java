package com.zennora.agent;

/**
 * Default trigger policy: asks the trigger itself when it is a policy, otherwise allows triggering
 */
class DefaultTriggerPolicy implements TriggerPolicy {
  @Override
  public boolean shouldTrigger(Trigger trigger) {
    // A trigger that is itself a TriggerPolicy decides for itself; any other trigger always
    // passes.
    if (trigger instanceof TriggerPolicy) {
      TriggerPolicy policy = (TriggerPolicy) trigger;
      return policy.shouldTrigger(trigger);
    }
    return true;
  }
}
