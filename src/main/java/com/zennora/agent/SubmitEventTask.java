package com.zennora.agent;

import java.util.HashMap;
import java.util.Map;

final class SubmitEventTask extends Task
{
  SubmitEventTask(Map params, boolean realtime, String eventName, long time, long seq)
  {
		this.params = params;
		this.realtime = realtime;
		this.eventName = eventName;
		this.time = time;
		this.seq = seq;
  }

  final Map params;
  final boolean realtime;
  final String eventName;
  final long time;
  final long seq;

  @Override
  public final void execute()
  {
    HashMap map = new HashMap();
    if (this.params != null)
    {
      map.putAll(this.params);
    }
    map.put("sub", "1");
    RemoteServiceHolder holder = ProcessEventSender.agent;
    boolean realtime = this.realtime;
    String event = this.eventName;
    long time = this.time;
    long seq = this.seq;
    
    RemoteInvokeCallback cb = new RemoteInvokeCallback(holder, realtime, event, map, time, seq);
    
    holder.executor.execute(new BindServiceTask(holder, cb));
  }
}
