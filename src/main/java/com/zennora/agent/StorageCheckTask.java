/*
 * Measures the agent's on-disk footprint: the "wkagent_ce_2.db" database plus the
 * shared-preference files that BackupFileFilter accepts. It sets the scheduler's storageFull flag
 * when the total reaches 104857600 bytes (100 MiB).
 */
package com.zennora.agent;

import android.content.Context;

import java.io.File;

final class StorageCheckTask extends Task {
    final ReportScheduler owner;

    StorageCheckTask(ReportScheduler reportScheduler) {
        this.owner = reportScheduler;
    }

    @Override
    public final void execute() {
        long size = 0;
        Context context = this.owner.context;
        File databaseFile = context.getDatabasePath("wkagent_ce_2.db");
        if (databaseFile != null && databaseFile.exists()) {
            size = databaseFile.length();
        }
        File filesDir = context.getFilesDir();
        // shared_prefs is taken as a sibling of the files directory. When the files directory is
        // missing, it falls back to the path under /data/data/<package>.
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
        this.owner.storageFull.set(size >= 104857600);
    }
}
