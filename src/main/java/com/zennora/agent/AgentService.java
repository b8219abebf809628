/*
 * Hands the same AgentBinder, built once with this service, to every client that binds.
 */
package com.zennora.agent;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AgentService extends Service {
	//binder
	private final IBinder binder = new  AgentBinder(this);

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
