package com.zennora.agent;

import java.util.concurrent.atomic.AtomicReference;

/**
 * 
 * Holds the last session event that was sent successfully
 *
 */
final class LastEventHolder {
	/**
	 * Written by FlushTask and read by AgentManager; null until a session upload succeeds.
	 */
	static final AtomicReference<Event> lastEvent = new AtomicReference<>();
}
