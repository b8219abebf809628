/*
 * Records eventId through Analytics once per unit of count, each time with the same timestamp; a
 * count of zero or less records nothing.
 */
package com.zennora.agent;

/** count event report */
final class CountReportTask extends Task {
	final AgentBinder binder;
	final String eventId;
    final int count;
    final long ts;

	CountReportTask(AgentBinder binder, String eventId, int count, long ts) {
		this.binder = binder; this.eventId = eventId; this.count = count; this.ts = ts;
	}


	@Override
	public final void execute() {
		for (int i = 0; i < count; i++)
			Analytics.getInstance().recordEvent(eventId, this.ts);
	}
}
