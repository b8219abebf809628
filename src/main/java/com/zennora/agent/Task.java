/*
 * Runnable base whose run calls execute and logs any Throwable, so a failing task never throws
 * into its executor.
 */
package com.zennora.agent;

public abstract class Task implements Runnable {
	@Override
	public void run() {
		try {
			execute();
		} catch (Throwable e) {
			AgentLog.debug(e);
		}
	}

	public abstract void execute();
}
