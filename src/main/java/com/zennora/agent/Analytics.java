/*
 * A singleton analytics agent that connects its event tracker, trigger context and session and
 * report helpers to the application once, then records events and page views through the tracker.
 * init installs the application context, the trigger checker and a single-thread executor before
 * marking the tracker initialized. It also registers this object for activity callbacks, whose
 * resume and pause pair times each page.
 */
package com.zennora.agent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.zennora.sdk.config.SdkConfig;

import java.util.Map;
import java.util.concurrent.Executors;

/**
 * The agent's entry point. GameApplication's "WKData init" calls init() by reflection; every event
 * is recorded through the one EventTracker.
 */
public final class Analytics implements Application.ActivityLifecycleCallbacks {
    static final Analytics agent = new Analytics();
    final EventTracker tracker = new EventTracker();
    final TriggerContext triggers = new TriggerContext();
    /**
     * Set on every resume and read on the next pause; a single field means only the most recently
     * resumed activity is timed.
     */
    private long resumedAt;

    static Analytics getInstance() {
        return agent;
    }

    /**
     * Sets the agent up once, with SdkConfig's application.
     */
    public static synchronized void init() {
        // initialized is set only as the last step, so if any step throws, a later init call runs
        // the whole setup again.
        if (agent.tracker.initialized) {
            return;
        }
        Application app = SdkConfig.getInstance().application;
        TriggerManager manager = new TriggerManager(app);
        manager.register(ReportScheduler.getInstance(app), "MAX_COUNT", "MAX_DELAY");
        manager.register(CoreEventStore.getInstance(app), "MAX_COUNT", "MAX_DELAY");
        agent.triggers.executor = Executors.newSingleThreadExecutor();
        agent.triggers.manager = manager;
        agent.tracker.context = app;
        agent.tracker.checker = new TriggerScheduler(agent.triggers);
        SessionManager.getInstance().mContext = app;
        SessionManager.getInstance().isInit = true;
        ProcessEventSender.holder.context = app;
        OnlinePrefs.getInstance().context = app;
        // Test-event delivery is enabled only if a provider for EventProvider's authority resolves
        // at this moment; a provider installed later is not noticed by this call.
        EventProvider.getInstance().ready.set(hasTestProvider(app));
        app.registerActivityLifecycleCallbacks(agent);
        agent.tracker.initialized = true;
    }

    /**
     * True when an app that takes the test events (a provider for EventProvider's authority) is
     * installed.
     */
    static boolean hasTestProvider(Context context) {
        return context.getPackageManager()
                .resolveContentProvider(EventProvider.eventUri.getAuthority(), 0) != null;
    }

    static void logEvent(String eventId, Map<String, String> params) {
        // The timestamp is taken now, on the caller's thread, so queueing delay in TaskExecutor
        // does not shift the event's time.
        TaskExecutor.execute(new LogEventTask(false, eventId, params, System.currentTimeMillis()));
    }

    final void recordEvent(String eventId, long ts) {
        // recordEvent passes -1 as the duration, while recordDuration passes the caller's value;
        // otherwise the tracker receives the same call.
        tracker.onEvent(false, eventId, null, ts, -1L);
    }

    final void recordDuration(String eventId, long ts, long duration) {
        tracker.onEvent(false, eventId, null, ts, duration);
    }

    final void recordEventWithParams(boolean reserved, String eventId, Map params, long ts,
            long duration) {
        tracker.onEvent(reserved, eventId, params, ts, duration);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedAt = System.currentTimeMillis();
        tracker.onPageStart(activity.getClass().getName(), resumedAt);
        AgentManager.getInstance(tracker.context).onAppForeground();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        long now = System.currentTimeMillis();
        // The duration is the time since the last resume. For example, resumed at 10000 ms and
        // paused at 13500 ms gives 3500 ms.
        tracker.onPageEnd(activity.getClass().getName(), now, now - resumedAt);
        AgentManager.getInstance(tracker.context).onAppBackground();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
