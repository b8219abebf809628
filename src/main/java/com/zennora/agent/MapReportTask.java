/*
 * Forwards one event with its parameter map, reserved flag, timestamp and duration to Analytics in
 * a single call; unlike the count and duration tasks it has no count and records once.
 */
package com.zennora.agent;

import java.util.Map;

/** Aggregative event report with parameters */
final class MapReportTask extends Task {
	final AgentBinder binder;
	final boolean reserved;
	final String eventId;
    final Map params;
    final long ts;
	final long duration;

	MapReportTask(AgentBinder binder, boolean reserved, String eventId, Map params, long ts, long duration) {
		this.binder = binder; this.reserved = reserved; this.eventId = eventId; this.params = params; this.ts = ts; this.duration = duration;
	}

	@Override
	final public void execute() {
		Analytics.getInstance().recordEventWithParams(reserved,eventId,params,ts,duration);
	}
}
