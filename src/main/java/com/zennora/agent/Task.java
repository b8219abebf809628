package com.zennora.agent;

public abstract class Task implements Runnable {
	@Override
	public void run() {
		try {
			execute();
		} catch (Throwable e) {
			Logger2.debug(e);
		}
	}

	public abstract void execute();
}
