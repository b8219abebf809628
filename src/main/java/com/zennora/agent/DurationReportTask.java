/*
 * Records the same duration for eventId through Analytics count times, all with timestamp ts; for
 * example count 3 gives three identical recordDuration calls, and count 0 gives none.
 */
package com.zennora.agent;

/** Duration event report */
final class DurationReportTask extends Task {
	final AgentBinder binder;
	final String eventId;
    final int count;
    final long ts;
	final long duration;

	DurationReportTask(AgentBinder binder, String eventId, int count, long ts, long duration) {
		this.binder = binder; this.eventId = eventId; this.count = count; this.ts = ts; this.duration = duration;
	}

	@Override
	public final void execute() {
		for (int i = 0; i < count; i++)
			Analytics.getInstance().recordDuration(eventId, ts, duration);
	}
}
