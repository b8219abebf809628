package com.zennora.agent;

import java.util.Map;

/** Aggregative event report with parameters */
final class MapReportTask extends Task {
	final AgentBinder binder;
	final boolean aggregative;
	final String aggId;
    final Map params;
    final long ts;
	final long duration;

	/**
	 * The value passed by the binder is stored in the duration field and forwarded as the last
	 * recorder argument.
	 */
	MapReportTask(AgentBinder binder, boolean aggregative, String aggId, Map params, long ts, long duration) {
		this.binder = binder; this.aggregative = aggregative; this.aggId = aggId; this.params = params; this.ts = ts; this.duration = duration;
	}

	@Override
	final public void execute() {
		Analytics.getInstance().recordEventWithParams(aggregative,aggId,params,ts,duration);
	}
}
