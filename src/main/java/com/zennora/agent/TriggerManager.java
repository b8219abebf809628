package com.zennora.agent;

import android.content.Context;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Manages trigger policies and scheduling
 */
final class TriggerManager {
  // Sizes derived from the processor count
  private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
  /**
   * Clamped to 2..4, e.g. 8 cores gives min(7, 4) = 4 and 2 cores gives max(2, 1) = 2.
   */
  private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
  /**
   * e.g. 8 cores gives 17.
   */
  private static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;

  // Policy instances
  private static final TriggerPolicy DEFAULT_POLICY = new DefaultTriggerPolicy();
  private static final TriggerPolicy COUNT_POLICY = new CountTriggerPolicy();
  private static final TriggerPolicy DELAY_POLICY = new DelayTriggerPolicy();

  // Manager state
  Context context;
  private ExecutorService executor;
  private Map<Trigger, Set<String>> pendingTriggers;

  TriggerManager(Context context) {
    this.context = context;
    this.executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 60L, TimeUnit.SECONDS,
        new LinkedBlockingQueue<Runnable>());
    this.pendingTriggers = new ConcurrentHashMap<>();
  }

  /**
   * Registers the trigger for the named policies ("MAX_COUNT", "MAX_DELAY").
   */
  final void register(Trigger trigger, String... policies) {
    pendingTriggers.put(trigger, new HashSet<>(Arrays.asList(policies)));
  }

  /**
   * Dispatch triggers based on the provided policy types.
   */
  final void dispatchTriggers(int type, Set<String> policies) {
    // Each trigger fires at most once per call. The first requested policy that it registered and
    // that approves it wins, in the order of the caller's set.
    for (Map.Entry<Trigger, Set<String>> entry : pendingTriggers.entrySet()) {
      Trigger trigger = entry.getKey();
      final Set<String> triggerPolicies = entry.getValue();
      boolean scheduled = false;

      // Try each policy in the set, stop at the first one that fires
      for (String policyType : policies) {
        if (!triggerPolicies.contains(policyType)) {
          continue;
        }

        // Get the appropriate policy instance
        TriggerPolicy policy = getPolicyInstance(policyType);
        
        // Check if trigger should fire
        if (policy.shouldTrigger(trigger)) {
          scheduled = true;
          AgentLog.debug("#WKTrigger# process trigger[%s] with policy[%s]",
              trigger.getClass().getSimpleName(), policyType);
          executor.execute(new TriggerRunnable(this, trigger, policyType, type));
        }

        if (scheduled) {
          break;
        }
      }
    }
  }

  /**
   * Get the policy instance for a given policy type.
   */
  private TriggerPolicy getPolicyInstance(String policyType) {
    // Unknown names fall back to the default policy, which fires unless the trigger itself
    // refuses.
    switch (policyType) {
      case "MAX_COUNT":
        return COUNT_POLICY;
      case "MAX_DELAY":
        return DELAY_POLICY;
      default:
        return DEFAULT_POLICY;
    }
  }
}
