package com.zennora.agent;

/**
 * Interface representing an event count threshold used in triggers.
 * Implement this to expose a limit and the current count
 * for a trigger checked by the MAX_COUNT policy.
 */
public interface CountThreshold {
  /**
   * Retrieve the limit for this trigger.
   *
   * @return the configured limit
   */
  int getLimit();

  /**
   * Retrieve the current count for this trigger.
   *
   * @return the current count
   */
  int getCount();
}
