/*
 * State shared by calls to a bound RemoteAgent: the service connection, context and proxy, plus a
 * fair one-permit semaphore, a single-thread executor and a callback type for when the agent is
 * bound.
 */
package com.zennora.agent;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.RemoteException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

/**
 * Holds the state for remote service communication
 */
final class RemoteServiceHolder {
  ServiceConnection connection;
  Context context;
  RemoteAgent agent = null;
  final Semaphore permit = new Semaphore(1, true);
  final ExecutorService executor = Executors.newSingleThreadExecutor();

  interface AgentCallback {
    void onAgentBound(RemoteAgent agent) throws RemoteException;
  }
}
