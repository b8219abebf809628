package com.zennora.agent;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class RemoteServiceConnection implements ServiceConnection {
	final RemoteServiceHolder agent;
	final RemoteServiceHolder.AgentCallback callback;

	RemoteServiceConnection(RemoteServiceHolder agent,
			RemoteServiceHolder.AgentCallback callback) {
		super();
		this.agent = agent;
		this.callback = callback;
	}

	@Override
	public final void onServiceConnected(ComponentName name,
			IBinder service) {
		try {
			AgentLog.debug("RemoteAgent connection success");
			this.agent.agent = RemoteAgent.Stub.asInterface(service);

			if (this.callback != null) {
				AgentLog.debug("RemoteAgent invoke");
				this.callback.onAgentBound(this.agent.agent);
			}
		} catch (Throwable e) {
			AgentLog.warn(e, "RemoteAgent invoke error");
		} finally {
			this.agent.permit.release();
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		try {
			AgentLog.debug("RemoteAgent disconnect");
			this.agent.agent = null;
			if (this.callback != null) {
				this.callback.onAgentBound(null);
			}
		} catch (Throwable ignored) {
		} finally {
			this.agent.permit.release();
		}
	}
}
