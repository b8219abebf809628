/*
 * Prepares one event for the remote service: the params are copied into a new map with "sub" set
 * to "1", so the caller's map is left unchanged, and binding is queued on the holder's own
 * executor.
 */
package com.zennora.agent;

import java.util.HashMap;
import java.util.Map;

final class SubmitEventTask extends Task
{
  SubmitEventTask(Map params, boolean reserved, String eventName, long time, long duration)
  {
		this.params = params;
		this.reserved = reserved;
		this.eventName = eventName;
		this.time = time;
		this.duration = duration;
  }

  final Map params;
  final boolean reserved;
  final String eventName;
  final long time;
  final long duration;

  @Override
  public final void execute()
  {
    // A null params map yields a map holding only "sub".
    HashMap map = new HashMap();
    if (this.params != null)
    {
      map.putAll(this.params);
    }
    map.put("sub", "1");
    RemoteServiceHolder holder = ProcessEventSender.holder;
    RemoteInvokeCallback cb = new RemoteInvokeCallback(holder, this.reserved, this.eventName, map, this.time, this.duration);
    
    // Binding and sending run on the holder's executor, not on the thread running this task.
    holder.executor.execute(new BindServiceTask(holder, cb));
  }
}
