package com.zennora.agent;

/**
 * Policy for determining when triggers should fire
 */
interface TriggerPolicy {
  /**
   * Returns true when the trigger should be fired now.
   */
  boolean shouldTrigger(Trigger trigger);
}
