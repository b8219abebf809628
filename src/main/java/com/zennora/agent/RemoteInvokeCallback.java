package com.zennora.agent;

import android.os.RemoteException;

import java.util.HashMap;

final class RemoteInvokeCallback
  implements RemoteServiceHolder.AgentCallback
{
  RemoteInvokeCallback(RemoteServiceHolder holder, boolean realtime, String eventName, HashMap params, long time, long seq)
  {
    this.agent = holder;
	this.realtime = realtime;
	this.eventName = eventName;
	this.params = params;
	this.time = time;
	this.seq = seq;
  }
  
  final boolean realtime;
  final String eventName;
  final HashMap params;
  final long time;
  final long seq;
  final RemoteServiceHolder agent;
  

  @Override
  public final void onAgentBound(RemoteAgent remoteAgent)
    throws RemoteException
  {
    if (remoteAgent != null)
    {
      remoteAgent.recordEventWithParams(realtime, eventName, params, time, seq);
    }
  }
}
