/*
 * Accepts file names that start with the backup-storage prefix, ignoring the directory.
 */
package com.zennora.agent;

import java.io.File;
import java.io.FilenameFilter;

final class BackupFileFilter implements FilenameFilter {
  @Override
  public final boolean accept(File dir, String name) {
    return name.startsWith("__wk_backup_storage_");
  }
}
