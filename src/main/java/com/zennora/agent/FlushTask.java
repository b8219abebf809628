/*
 * Uploads a batch of events through UploadHelper and updates the store afterwards.
 */
package com.zennora.agent;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

final class FlushTask extends Task {
	
	final List<Event> events;
	final CoreEventStore store;
	
	FlushTask(CoreEventStore store, List<Event> events) {
		this.store = store; this.events = events; 
	}


	@Override
	public final void execute() {
		try {
			Context context = this.store.context; //Application context
			boolean success = UploadHelper.sendRequest(new UploadHelper.UploadJob(context, this.events));
			
			// Set after every attempt, whether it succeeded or not.
			this.store.lastSentTime = System.currentTimeMillis(); //Record event sent time
			if (success) {
				//remove sent events from the preferences
				for (Event e : this.events) {
					// When several session events are in the batch, the last one in list order
					// ends up in LastEventHolder.
					if (e.isSessionEvent()) {
						LastEventHolder.lastEvent.set(e);
					}
					
					SharedPreferences.Editor editor = this.store.store.getPrefs().edit();
					if (e.isDeviceIdEvent()) {
						editor.remove("n_i");
					} else if (e.isSessionEvent()) {
						editor.remove("_s");
					}
					editor.commit();
				} 
			}
		} finally {
			// Runs even when the upload fails or throws, so each event's seq leaves pendingEvents
			// either way.
			for (Event e : this.events) {
				this.store.pendingEvents.remove(e.seq);
			}
		}
	}
}
