/*
 * Receives the bind result for AgentService: stores the agent proxy on the shared holder, runs the
 * waiting callback and releases the holder's permit in every outcome.
 */
package com.zennora.agent;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class RemoteServiceConnection implements ServiceConnection {
	final RemoteServiceHolder holder;
	final RemoteServiceHolder.AgentCallback callback;

	RemoteServiceConnection(RemoteServiceHolder holder,
			RemoteServiceHolder.AgentCallback callback) {
		this.holder = holder;
		this.callback = callback;
	}

	@Override
	public final void onServiceConnected(ComponentName name,
			IBinder service) {
		try {
			AgentLog.debug("RemoteAgent connection success");
			this.holder.agent = RemoteAgent.Stub.asInterface(service);

			if (this.callback != null) {
				AgentLog.debug("RemoteAgent invoke");
				this.callback.onAgentBound(this.holder.agent);
			}
		} catch (Throwable e) {
			AgentLog.warn(e, "RemoteAgent invoke error");
		} finally {
			// Releases the permit that BindServiceTask left held while waiting for the bind.
			this.holder.permit.release();
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		try {
			AgentLog.debug("RemoteAgent disconnect");
			// Clearing the agent makes the next BindServiceTask bind again.
			this.holder.agent = null;
			if (this.callback != null) {
				this.callback.onAgentBound(null);
			}
		} catch (Throwable ignored) {
		} finally {
			this.holder.permit.release();
		}
	}
}
