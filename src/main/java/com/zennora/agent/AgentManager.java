package com.zennora.agent;

import android.content.Context;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class AgentManager {
    private CoreEventStore store;
    private static volatile AgentManager instance;

    /**
     * The most recent event seen. LastEventHolder, by contrast, holds the last session that was
     * sent successfully.
     */
    private AtomicReference<Event> lastEvent = new AtomicReference<>();
    //true until the first event of this process has been handled
    private AtomicBoolean firstEvent = new AtomicBoolean(true);

    private AgentManager(Context context){
        store = CoreEventStore.getInstance(context);
    }

    /**
     * Support Multi-threads
     */
    public static AgentManager getInstance(Context context) {
        if(instance==null){
            synchronized (AgentManager.class) {
                if(instance==null)
                    instance = new AgentManager(context);
            }
        }
        return instance;
    }

    /**
     * Saves the event when it is the first one, nothing was sent yet, or the day changed.
     * */
    public final synchronized void onEvent(Event event) {
        // Saves the event when it is the first of the process, no session has been sent yet, or
        // the last sent session falls on another calendar day. Otherwise the event is only
        // remembered.
        this.lastEvent.set(event);//Recently event for consecutive date checking

        boolean noSessionSent = LastEventHolder.lastEvent.get() == null;
        if (this.firstEvent.get() || noSessionSent || !isSameDay()) {
            if(this.firstEvent.get()){
                this.firstEvent.set(false);
            }
            //dispatch event to server
           this.store.save(event);
        }
    }

    public final synchronized void onAppForeground() {
        checkNewDay();
    }

    public final synchronized void onAppBackground() {
        checkNewDay();
    }

    /**
     * New day sent trigger
     */
    private synchronized void checkNewDay(){
        if (this.lastEvent.get() != null) {
            if (!isSameDay()) {//Different day
                this.lastEvent.get().putExtra("newday", "1");
                Event event = this.lastEvent.get().copy();
                event.putExtra("rcts", event.timestamp + "");
                event.timestamp = System.currentTimeMillis();
                this.store.save(event);//event send
            }
        }
    }

    /**
     * Compare last sent event date and current date, if the same return true, otherwise return false.
     */
    private boolean isSameDay(){
        // Returns false when no session has been sent or no event has been seen, which makes
        // callers save. Compares year and day of year in the default time zone, so 23:59 and 00:01
        // count as different days.
        boolean sameDay = false;
        if (LastEventHolder.lastEvent.get() != null && lastEvent.get() != null) {
            //use the timestamp of the event instance
            Calendar last = Calendar.getInstance();
            last.setTimeInMillis(LastEventHolder.lastEvent.get().timestamp);
            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(System.currentTimeMillis());
            sameDay = (last.get(Calendar.YEAR) == now.get(Calendar.YEAR)) && (last.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR));
        }

        return sameDay;
    }

}
