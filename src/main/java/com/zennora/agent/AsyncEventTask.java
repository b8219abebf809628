/*
 * Queues one event for recording off the caller's thread; execute forwards it to Analytics with
 * the reserved flag false and a duration of -1.
 */
package com.zennora.agent;

import java.util.Map;

final class AsyncEventTask extends Task {
	final String eventName;
	final Map params;
	final long time;
	final long duration;

	AsyncEventTask(String eventName, Map params, long time) {
		this.eventName = eventName;
		this.params = params;
		this.time = time;
		this.duration = -1;
	}

	@Override
	public final void execute() {
		Analytics.getInstance().recordEventWithParams(false, eventName, params,
				this.time, this.duration);
	}
}
