/*
 * Tracks the current session id and the last-activity time. Each is kept in an in-memory atomic
 * and mirrored in the "__wk_agent_session" preferences under "current" and "lastActive", with
 * creation time under "__e". Reads fall back from memory to preferences and cache what they load.
 * getOrCreateSession starts a new session when none exists or the last activity is older than the
 * configured timeout. createSession then records a "sessions" event in EventStore and hands it to
 * AgentManager. State methods synchronize on the instance, and mContext must be set before any
 * preference access.
 */
package com.zennora.agent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.util.Pair;

import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 负责session id的管理，包括session id创建，应用最近活跃时间的跟踪，session超时的判断等。
 */
public final class SessionManager {
    private static final SessionManager instance = new SessionManager();
    private boolean isBoot;
    Context mContext;
    private final AtomicReference<String> sessionId;
    private final AtomicReference<String> lastSessionId = new AtomicReference<>("");
    private final AtomicLong lastActive = new AtomicLong(-1);
    final AtomicBoolean paused = new AtomicBoolean(false);
    private int referrerCode = -1;
    private volatile SharedPreferences prefs = null;
    String userId;
    boolean isInit = false;

    private SessionManager() {
        this.sessionId = new AtomicReference<>("");
        this.isBoot = true;
    }

    public static SessionManager getInstance() {
        return instance;
    }

    /**
     * The write uses commit, so it finishes before the method returns.
     */
    public final synchronized void updateLastActive() {
        this.lastActive.set(System.currentTimeMillis());
        saveLastActive(this.lastActive.get());
    }

    /**
     * Returns 32 nines before initialization, and 32 zeros when no session id exists in memory or
     * in preferences. Neither case creates a session.
     */
    public final synchronized String getSessionId() {
        if (!this.isInit) {
            Log.e("WKData", "WKData not initialize!!！");
            return "99999999999999999999999999999999";
        }
        String currentSessionId = getCurrentSessionId();
        if (TextUtils.isEmpty(currentSessionId)) {
            return "00000000000000000000000000000000";
        }
        return currentSessionId;
    }

    /**
     * The in-memory id changes at once; the preference write runs later on TaskExecutor.
     */
    public final synchronized void setUserId(String userId) {
        if (!this.isInit) {
            Log.e("WKData", "WKData not initialize!!！");
            return;
        }
        this.userId = userId;
        TaskExecutor.execute(new SetUserIdTask(this, userId));
    }

    /**
     * Clears only when both an id and a last-active time exist. It then sets the time to -1 and
     * the id to empty, in memory and in preferences.
     */
    private synchronized void resetSession() {
        String currentSessionId = getCurrentSessionId();
        long lastActiveTime = getLastActiveTime();
        if (!TextUtils.isEmpty(currentSessionId) && lastActiveTime != -1) {
            this.lastActive.set(-1L);
            saveLastActive(-1L);
            this.sessionId.set("");
            saveCurrentSession("");
        }
    }

    /**
     * The Boolean is true when a new session was created. Example: with lastActive at 1,000,000 ms
     * and a 30,000 ms timeout, at 1,040,000 ms the session has timed out, so a new id is made and
     * (true, id) is returned.
     */
    final synchronized Pair<Boolean, String> getOrCreateSession(String activityName) {
        String currentSessionId = getCurrentSessionId();
        if (isTimedOut() || TextUtils.isEmpty(currentSessionId)) {
            resetSession();
            return Pair.create(true, createSession(activityName));
        }
        return Pair.create(false, currentSessionId);
    }

    private synchronized String createSession(String activityName) {
        String generateSessionId = generateSessionId();
        AgentLog.debug("new session[%s] create by activity[%s]", generateSessionId, activityName);
        // generateSessionId has already set lastActive to now, so startTime is the new session's
        // creation time.
        long startTime = this.lastActive.get();
        HashMap<String, String> params = new HashMap<>();
        // Only the first session this instance creates carries isBoot. The referrer code is added
        // only if it was set and the online preference "b" is true.
        if (this.isBoot) {
            params.put("isBoot", "1");
            if (this.referrerCode != -1 && OnlinePrefs.getInstance().getPrefs(OnlinePrefs.getInstance().context).getBoolean("b", false)) {
                params.put("rc", String.valueOf(this.referrerCode));
            }
        }
        if (!TextUtils.isEmpty(activityName)) {
            params.put("page", activityName);
        }
        // 52428800 bytes is 50 MiB. Free space is reported, formatted for display, only when it is
        // at or below that value.
        if (Environment.getDataDirectory().getFreeSpace() <= 52428800) {
            params.put("freeSpace", Formatter.formatFileSize(this.mContext, Environment.getDataDirectory().getFreeSpace()));
        }
        AppUtils.addCommonParams(params, this);
        long nextInsertSeq = SeqStore.getInstance().nextInsertSeq(this.mContext);
        Event event = new Event(this.mContext, "sessions", params, startTime, nextInsertSeq, generateSessionId);
        EventStore.getInstance().save(this.mContext, event);
        AgentManager.getInstance(this.mContext).onEvent(event);
        this.isBoot = false;
        return generateSessionId;
    }

    private synchronized String getCurrentSessionId() {
        if (!TextUtils.isEmpty(this.sessionId.get())) {
            return this.sessionId.get();
        }
        String loadSessionId = loadSessionId();
        if (!TextUtils.isEmpty(loadSessionId)) {
            this.sessionId.set(loadSessionId);
            return this.sessionId.get();
        }
        return null;
    }

    private synchronized boolean isTimedOut() {
        // While paused, a session never times out.
        if (this.paused.get()) {
            return false;
        }
        // With no stored time, getLastActiveTime returns -1. The sum then falls below any clock
        // reading larger than the timeout, so the session counts as timed out.
        return getLastActiveTime() + AgentConfig.getTimeout() < System.currentTimeMillis();
    }

    private synchronized long getLastActiveTime() {
        if (this.lastActive.get() != -1) {
            return this.lastActive.get();
        }
        long loadLastActive = loadLastActive();
        if (loadLastActive != -1) {
            this.lastActive.set(loadLastActive);
        }
        return loadLastActive;
    }

    private synchronized String generateSessionId() {
        // The id is a random UUID with its dashes removed, giving 32 hex characters. It is also
        // copied to lastSessionId, and its creation time is saved both as last-active and under
        // "__e".
        this.sessionId.set(UUID.randomUUID().toString().replace("-", ""));
        this.lastSessionId.set(this.sessionId.get());
        saveCurrentSession(this.sessionId.get());
        long currentTimeMillis = System.currentTimeMillis();
        this.lastActive.set(currentTimeMillis);
        saveLastActive(this.lastActive.get());
        saveSessionTime(currentTimeMillis);
        return this.sessionId.get();
    }

    private synchronized boolean saveCurrentSession(String sessionId) {
        SharedPreferences.Editor edit = getPrefs().edit();
        edit.putString("current", sessionId);
        return edit.commit();
    }

    private synchronized boolean saveSessionTime(long time) {
        SharedPreferences.Editor edit = getPrefs().edit();
        edit.putLong("__e", time);
        return edit.commit();
    }

    private synchronized boolean saveLastActive(long time) {
        SharedPreferences.Editor edit = getPrefs().edit();
        edit.putLong("lastActive", time);
        return edit.commit();
    }

    private synchronized String loadSessionId() {
        return getPrefs().getString("current", null);
    }

    private synchronized long loadLastActive() {
        return getPrefs().getLong("lastActive", -1L);
    }

    /**
     * This is a double-checked lazy load; the volatile field lets threads that skip the lock see
     * the finished SharedPreferences.
     */
    final SharedPreferences getPrefs() {
        if (this.prefs == null) {
            synchronized (this) {
                if (this.prefs == null) {
                    this.prefs = this.mContext.getSharedPreferences("__wk_agent_session", Context.MODE_PRIVATE);
                }
            }
        }
        return this.prefs;
    }
}
