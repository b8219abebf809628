package com.zennora.agent;

/**
 * Interface representing an event count threshold used in triggers.
 * Implement this to expose a threshold and the current count
 * for a trigger checked by the MAX_COUNT policy.
 */
public interface CountThreshold {
  /**
   * Retrieve the current count for this trigger.
   *
   * @return the current count
   */
  int getStoredCount();

  /**
   * Retrieve the count at which this trigger fires.
   *
   * @return the threshold
   */
  int getThreshold();
}
