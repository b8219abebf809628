/*
 * Runnable posted by TriggerScheduler. It turns its policy names into a set and asks the manager
 * to dispatch the matching triggers, with type fixed at -1. Errors, including a null manager, are
 * only logged.
 */
package com.zennora.agent;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Task that checks and dispatches triggers.
 */
final class TriggerTask implements Runnable {
  final TriggerContext context;
  final String[] policies;
  final int type;

  TriggerTask(TriggerContext context, String[] policies) {
    this.context = context;
    this.policies = policies;
    this.type = -1;
  }

  @Override
  public final void run() {
    try {
      final Set<String> policySet = new HashSet<>();
      policySet.addAll(Arrays.asList(policies));
      context.manager.dispatchTriggers(type, policySet);
    } catch (Throwable t) {
      AgentLog.verbose(t);
    }
  }
}
