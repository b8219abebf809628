/*
 * Keeps the latest session and new-install events in preferences and sends them on two paths. save
 * persists an event and at once dispatches a copy marked rt=1. fire, the trigger hook registered
 * in Analytics.init, resends the stored ones marked rt=2. Both paths go through dispatch, which
 * uses pendingEvents keyed by event seq to stop the same event from being submitted to the thread
 * pool twice at once.
 */
package com.zennora.agent;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Singleton that keeps the session and new-install events in preferences until an upload succeeds,
 * and exposes the hooks that resend them.
 */
public class CoreEventStore implements CountThreshold, DurationTrigger, Trigger {
    private static volatile CoreEventStore instance;
    Context context;
    StorePrefs store;
    /**
     * Returned by getStartTime as the start of the 60 s resend interval.
     */
    long lastSentTime = 0 ; //Last sent time

    private CoreEventStore(Context context) {
        this.context = context;
        this.store = new StorePrefs(context);
        // A cached pool lets concurrent sends each get a thread rather than queue behind a slow
        // upload.
        this.executor = Executors.newCachedThreadPool();
    }

    /**
     * Only the first caller's context is kept; contexts passed later are ignored.
     */
    public static CoreEventStore getInstance(Context context) {
        // Double-checked locking on the volatile field, so only one store is created even when
        // several threads call first at the same time.
        if(instance==null){
            synchronized (CoreEventStore.class) {
                if(instance==null)
                    instance = new CoreEventStore(context);
            }
        }
        return instance;
    }

    /**
     * Only session and new-install events are persisted, but every saved event is also sent at
     * once as a copy marked rt=1.
     */
    public final void save(Event event) {
        SharedPreferences.Editor editor = this.store.getPrefs().edit();
        // The core=1 mark is set before serialising, so both the stored string and the sent copy
        // carry it.
        event.putExtra("core", "1");
        if (event.isSessionEvent()) {
            // Each key holds one event, so a newer session event replaces the older stored one.
            editor.putString("_s", event.toString());
        } else if (event.isDeviceIdEvent()){
            editor.putString("n_i", event.toString());
        }
        // commit writes synchronously, so the event is on disk before the copy is sent.
        editor.commit();

        //clone event and send to server with rt=1
        if(event!=null){
            Event copy = event.copy();
            copy.putExtra("rt","1");

            List<Event> eventList = new ArrayList<>();
            eventList.add(copy);

            dispatch(eventList);//实时上报至服务器端
        }

    }

    /**
     * Modifies events: entries whose key is already pending are removed, so a key is never in
     * flight twice. FlushTask clears the keys when it finishes; if submission fails, they are
     * cleared here.
     */
    private void dispatch(List<Event> events) {
        if (events.isEmpty()) return;

        // Iterates a copy because events is modified inside the loop, which would break iteration
        // over the list itself.
        List<Event> existEvents = new ArrayList<Event>(events);
        for (Event event : existEvents) {
            // putIfAbsent is atomic, so when two dispatches of the same seq race, only one keeps
            // it; only the key matters, not the value 0.
            if (pendingEvents.putIfAbsent(event.seq, 0) != null) {
                events.remove(event);
            }
        }
        if (events.size() == 0) return;

        try{
            executor.execute(new FlushTask(this, events));
        } catch(Throwable t) {
            // If the executor refuses the task, the keys are released so a later fire can retry.
            for (Event e : events) {
                pendingEvents.remove(e.seq);
            }
        }
    }

    /** executor that sends the events */
    private ExecutorService executor;

    final ConcurrentHashMap<Long, Integer> pendingEvents = new ConcurrentHashMap<>();

    // CountThreshold
    @Override
    public final synchronized int getStoredCount() {
        // Returns 1 while session or new-install data is stored, otherwise 0; getThreshold always
        // returns 1.
        return (this.store.hasStoredEvents() ? 1 : 0);
    }

    @Override
    public final synchronized int getThreshold() {
        return 1;
    }

    //Event send trigger
    @Override
    public final synchronized void fire() {
        // Resends the stored events marked rt=2, new-install first; keys that are still pending
        // are skipped by dispatch.
        if (this.store.hasStoredEvents()) {
            List<Event> events = new ArrayList<>();
            SharedPreferences prefs = this.store.getPrefs();

            String newInstallEvtStr = prefs.getString("n_i", "");
            if (!TextUtils.isEmpty(newInstallEvtStr)) {
                Event event = new Event(newInstallEvtStr);
                event.putExtra("rt", "2");
                events.add(event);
            }

            String sessionEvtStr = prefs.getString("_s", "");
            if (!TextUtils.isEmpty(sessionEvtStr)) {
                Event event = new Event(sessionEvtStr);
                event.putExtra("rt", "2");
                events.add(event);
            }
            dispatch(events);
        }
    }

    // DurationTrigger
    @Override
    public final synchronized long getStartTime() {
        // Set by FlushTask after every upload attempt, successful or not; stays 0 until the first
        // attempt.
        return this.lastSentTime;
    }
    
    @Override
    public final synchronized long getInterval() {
        // Fixed interval of 60 s.
        return 60 * 1000L;
    }
}
