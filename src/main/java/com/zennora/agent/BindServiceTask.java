/*
 * Gets a bound RemoteAgent for one callback while holding the holder's permit, so only one bind
 * runs at a time.
 */
package com.zennora.agent;

import android.content.Context;
import android.content.Intent;

final class BindServiceTask extends Task {
	final RemoteServiceHolder holder;
	final RemoteServiceHolder.AgentCallback callback;

	BindServiceTask(RemoteServiceHolder holder,
			RemoteServiceHolder.AgentCallback callback) {
		this.holder = holder;
		this.callback = callback;
	}

	@Override
	public final void execute() {
		try {
			// Three outcomes: with no context, nothing happens; with an agent already bound, the
			// callback runs at once; otherwise a bind starts and the permit stays held until
			// RemoteServiceConnection releases it.
			holder.permit.acquire();
			if (holder.context == null) {
				holder.permit.release();
			} else if (holder.agent != null) {
				holder.permit.release();
				if (callback != null) {
					AgentLog.debug("RemoteAgent invoke");
					callback.onAgentBound(holder.agent);
				}
			} else {
				// The permit is released by the connection once the service is bound
				holder.connection = new RemoteServiceConnection(holder, callback);
				Intent intent = new Intent(holder.context, AgentService.class);
				// A refused bind never reaches the connection, so the permit is released here.
				if (!holder.context.bindService(intent, holder.connection,
						Context.BIND_AUTO_CREATE)) {
					holder.permit.release();
				}
			}
		} catch (Throwable e) {
			holder.permit.release();
		}
	}
}
