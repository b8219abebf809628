package com.zennora.agent;

/**
 * Manages trigger checking and scheduling
 */
public final class TriggerScheduler {
  private TriggerContext state;

  TriggerScheduler(TriggerContext state) {
    this.state = state;
  }

  /**
   * Schedule a check of the triggers registered for the MAX_COUNT policy.
   */
  public final void checkTriggers() {
    // state must be set before this is called; with no manager the check is skipped.
    final TriggerContext ctx = state;
    final String[] policies = new String[]{"MAX_COUNT"};
    
    if (ctx.manager != null) {
      ctx.executor.execute(new TriggerTask(ctx, policies));
    }
  }
}
