/*
 * Carries one event's arguments until the remote agent is bound and then records them through it.
 */
package com.zennora.agent;

import android.os.RemoteException;

import java.util.HashMap;

final class RemoteInvokeCallback
  implements RemoteServiceHolder.AgentCallback
{
  RemoteInvokeCallback(RemoteServiceHolder holder, boolean reserved, String eventName, HashMap params, long time, long duration)
  {
    this.holder = holder;
	this.reserved = reserved;
	this.eventName = eventName;
	this.params = params;
	this.time = time;
	this.duration = duration;
  }
  
  final boolean reserved;
  final String eventName;
  final HashMap params;
  final long time;
  final long duration;
  final RemoteServiceHolder holder;
  

  @Override
  public final void onAgentBound(RemoteAgent remoteAgent)
    throws RemoteException
  {
    // A disconnect calls back with null, which is ignored; a RemoteException goes to the caller,
    // which catches it.
    if (remoteAgent != null)
    {
      remoteAgent.recordEventWithParams(reserved, eventName, params, time, duration);
    }
  }
}
