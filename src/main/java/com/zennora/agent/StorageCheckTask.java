package com.zennora.agent;

import android.content.Context;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

final class StorageCheckTask extends Task {
    final ReportScheduler owner;

    StorageCheckTask(ReportScheduler reportScheduler) {
        this.owner = reportScheduler;
    }

    @Override // com.zennora.agent.Task
    public final void execute() {
        long size = 0;
        AtomicBoolean atomicBoolean = this.owner.storageFull;
        Context context = this.owner.context;
        File databaseFile = context.getDatabasePath("wkagent_ce_2.db");
        if (databaseFile != null && databaseFile.exists()) {
            size = 0 + databaseFile.length();
        }
        File filesDir = context.getFilesDir();
        // Uses /data/data/<package>/shared_prefs when the files dir is missing.
        File spFolder = (filesDir == null || !filesDir.exists()) ? new File("/data/data/" + context.getPackageName(), "shared_prefs") : new File(filesDir.getParentFile(), "shared_prefs");
        File[] files = null;
        if (!spFolder.exists()) {
            AgentLog.error("sp folder not exists");
        } else {
            files = spFolder.listFiles(new BackupFileFilter());
        }
        if (files != null) {
            for (File file : files) {
                size += file.length();
            }
        }
        atomicBoolean.set(size >= 104857600);
    }
}
