/*
 * Lazily opens the agent's private SharedPreferences file and reports whether device-id or session
 * events are still stored there.
 */
package com.zennora.agent;

import android.content.Context;
import android.content.SharedPreferences;

public final class StorePrefs {
	private Context context;
	public StorePrefs(Context context) {
		this.context = context;
	}
	
	private volatile SharedPreferences prefs;
	
	
	final SharedPreferences getPrefs() {
		// Double-checked locking; prefs is volatile so a thread that skips the lock sees a fully
		// assigned value.
		if (this.prefs == null) {//create if not exist
			synchronized (this) {
				if (this.prefs == null) {
					this.prefs = this.context.getSharedPreferences("__wk_agent_32_43", Context.MODE_PRIVATE);
				}
			}
		}
		return this.prefs;
	}
	
	public final boolean hasStoredEvents() {
		SharedPreferences prefs = getPrefs();

		return prefs.contains("n_i") || prefs.contains("_s");
	}
}
