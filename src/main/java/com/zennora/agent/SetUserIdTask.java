/*
 * Persists a user id under "userId" in the session preferences, blocking on commit in whichever
 * thread runs the task.
 */
package com.zennora.agent;

final class SetUserIdTask extends Task {
    final SessionManager manager;
    final String userId;

    SetUserIdTask(SessionManager sessionManager, String userId) {
        this.manager = sessionManager;
        this.userId = userId;
    }

    @Override
    public final void execute() {
        this.manager.getPrefs().edit().putString("userId", this.userId).commit();
    }
}
