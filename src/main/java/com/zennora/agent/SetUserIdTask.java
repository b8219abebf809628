package com.zennora.agent;

final class SetUserIdTask extends Task {
    final SessionManager manager;
    final String userId;

    SetUserIdTask(SessionManager sessionManager, String str) {
        this.manager = sessionManager;
        this.userId = str;
    }

    @Override // com.zennora.agent.Task
    public final void execute() {
        // commit blocks this worker thread, not the caller of setUserId.
        this.manager.getPrefs().edit().putString("userId", this.userId).commit();
    }
}
