/*
 * Public entry point that queues an AsyncEventTask on TaskExecutor, so the event is recorded off
 * the caller's thread with no duration.
 */
package com.zennora.agent;

import java.util.Map;

public final class Tracker {
	/**
	 * Reports an event asynchronously.
	 *
	 * @param eventName
	 *             The name of the event, such as "user taps [like] button and list are updated".
	 * @param attr
	 *            The attribute(s) of the event.
	 * @param time
	 *            The time of the event.
	 */
	public static void reportEvent(String eventName,
			Map<String, String> attr, long time) {
		TaskExecutor.execute(new AsyncEventTask(eventName, attr, time));
	}
}
