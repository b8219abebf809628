package com.zennora.agent;

import java.util.concurrent.ExecutorService;

/**
 * Holds the state needed for trigger checking
 */
final class TriggerContext {
  /**
   * Tasks are queued only when manager is set, and executor must be set then too.
   */
  TriggerManager manager;
  ExecutorService executor;
}
