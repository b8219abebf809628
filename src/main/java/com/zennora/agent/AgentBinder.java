/*
 * Receives calls on the remote agent interface and hands each one to TaskExecutor as a report
 * task, so every call returns without waiting for Analytics to record anything.
 */
package com.zennora.agent;

import java.util.Map;

final class AgentBinder extends RemoteAgent.Stub {
   
	final AgentService service;
    AgentBinder(AgentService service) {
        this.service = service;
    }

	@Override
	public final void recordEvent(String eventId, int count, long ts) {
		TaskExecutor.execute(new CountReportTask(this,eventId, count, ts)); 
	}

	@Override
	public final void recordDurationEvent(String eventId, int count, long ts, long duration) {
		TaskExecutor.execute(new DurationReportTask(this,eventId, count, ts, duration));
	}

	@Override
	public final void recordEventWithParams(boolean reserved, String eventId, Map params, long ts, long duration) {
		TaskExecutor.execute(new MapReportTask(this, reserved, eventId, params, ts, duration));
	}
}
