/*
 * Wraps a main DbTemplate store with an SpBackupStore fallback, and every public operation holds
 * the instance lock. Inserts go to the main store. They are diverted to backup when an insert
 * fails twice, when failures since the last success reach maxErrorTimes, or in debug mode. Queries
 * read backup only when the main store returns nothing, and they record the hash codes of those
 * backup models so that a later delete of exactly those models is routed back to backup. Counts
 * add both stores together.
 */
package com.zennora.agent;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 数据库操作类
 *
 */
public final class DbStore {
    private DbTemplate store;
    private BackupStore backup;
    private DbConfig config;
    private Context context;
    /**
     * Counts main-store insert failures since the last successful insert. Once it reaches
     * maxErrorTimes, inserts skip the main store entirely.
     */
    private AtomicInteger errorCount = new AtomicInteger(0);
    /**
     * Holds hash codes of models returned by the backup query path. delete checks it to decide
     * whether a list came from backup.
     */
    private final ArrayList<Integer> backupHashCodes = new ArrayList<>();

    public DbStore(@NonNull Context context, @NonNull String dbName, @NonNull DbConfig config) {
        if (TextUtils.isEmpty(dbName)) {
            throw new IllegalArgumentException("dbName is empty");
        }
        // Keeps the application context rather than the caller's, so the store does not hold onto
        // an activity or service context.
        this.context = context.getApplicationContext();
        this.config = config;
        // 按进程区分数据库名称
        if (config.appendProcessName) {
            // With a suffix "p1", the name "events" becomes "p1_events". An empty suffix leaves
            // the name unchanged.
            String suffix = ProcessUtils.getProcessSuffix(this.context);
            if (!TextUtils.isEmpty(suffix)) {
                dbName = suffix + "_" + dbName;
            }
        }
        this.store = new DbTemplate(this.context, dbName);
        this.backup = new SpBackupStore(this.context);
    }

    public final synchronized <T> int insert(@NonNull T model) {
        try {
            if (config.enableBackup) {
                // With maxErrorTimes = 3, three failed inserts set errorCount to 3, so the next
                // insert goes straight to backup without touching the main store.
                boolean tooManyErrors = errorCount.get() >= config.maxErrorTimes;
                if (tooManyErrors) {
                    AgentLog.wtf("SQLite has reached max error times");
                }
                // 使用备份存储，不直接插入数据库
                if (tooManyErrors || DbConfig.debugMode) {
                    return backup.insert(model);
                }
            }

            int insertId = -1;
            try {
                Class type = model.getClass();
                // The table is ensured before inserting. Any exception here or in insert is caught
                // below and treated as a failure (-1).
                store.ensureTable(type);
                // A -1 result gets one retry. Any positive id then clears the failure streak, so
                // only failures since the last success count toward maxErrorTimes.
                insertId = store.insert(model);
                // retry once
                if (insertId == -1) {
                    insertId = store.insert(model);
                }
                // reset errorCount
                if (insertId > 0 && errorCount.get() > 0) {
                    errorCount.set(0);
                }
            } catch (Exception e) {
                AgentLog.debug(e);
                insertId = -1;
            }

            // error occurs, use backup to handle
            if (insertId == -1 && config.enableBackup) {
                // Each failed main insert adds one to the streak before the model is handed to
                // backup. With backup disabled, -1 is returned to the caller as is.
                AgentLog.error("main storage insert failed");
                errorCount.incrementAndGet();
                return backup.insert(model);
            }

            return insertId;
        } catch (Throwable e) {
            AgentLog.debug(e);
            return -1;
        }
    }

    /**
     * 通过删除模型列表里的数据来删除数据库的数据
     * @return success(deleteRows)/failed(-1), 0 for an empty list
     */
    public final synchronized <T> int delete(@NonNull List<T> models) {
        try {
            if (models.isEmpty()) {
                return 0;
            }

            // Backup is chosen only when every model's hash code was recorded by an earlier backup
            // query. A single unseen model sends the whole list to the main store.
            boolean backupFirst = false;
            if (config.enableBackup) {
                // prefer to use backup
                if (!backupHashCodes.isEmpty()) {
                    backupFirst = true;
                    for (T model : models) {
                        if (!backupHashCodes.contains(model.hashCode())) {
                            backupFirst = false;
                            break;
                        }
                    }
                }
                if (backupFirst) {
                    return backup.delete(models);
                }
            }

            // The table and primary key come from the first model's class, so the list is expected
            // to hold a single model type.
            Class type = models.get(0).getClass();
            store.ensureTable(type);
            String tableName = SchemaManager.getInstance().getTableName(type);
            if (TextUtils.isEmpty(tableName)) {
                AgentLog.error("Please define table name on %s", type);
                return -1;
            }

            if (SchemaManager.getInstance().hasPrimaryKey(type)) {
                ColumnInfo ci = SchemaManager.getInstance().getPrimaryKey(type);
                // For primary column "id" and values 7 and a'b, the clause becomes id in
                // ('7','a''b'), with each value quoted and inner quotes doubled.
                StringBuilder sb = new StringBuilder();
                sb.append(ci.columnName);
                sb.append(" in (");
                boolean first = true;
                for (T model : models) {
                    Object primaryValue = null;
                    try {
                        primaryValue = ci.field.get(model);
                    } catch (IllegalAccessException ignored) {
                    }
                    // A null key, including one left null by an access failure, aborts the whole
                    // delete before anything is removed.
                    if (primaryValue == null) {
                        AgentLog.error("Cannot get primary key value.");
                        return -1;
                    }
                    // escape quotes inside the SQL literal
                    sb.append(first ? "" : ",")
                            .append("'").append(String.valueOf(primaryValue).replace("'", "''")).append("'");
                    first = false;
                }
                sb.append(")");
                int count = store.delete(tableName, sb.toString());
                // A -1 result gets one retry. A second -1 aborts with -1.
                if (count == -1) {
                    count = store.delete(tableName, sb.toString());
                    if (count == -1) {
                        AgentLog.wtf("delete events error!");
                        return -1;
                    }
                }

                return count;
            } else {
                AgentLog.error("Cannot delete no primary key entity.");
                return -1;
            }
        } catch (Throwable e) {
            AgentLog.debug(e);
            return -1;
        }
    }

    public final synchronized <T> List<T> query(@NonNull Class<T> type, String where, String orderBy) {
        List<T> list = null;
        try {
            store.ensureTable(type);
            list = store.queryList(type, where, orderBy);
            // Results come from one store or the other, never both. If backup is disabled, a null
            // or empty main result is returned as is. On an exception, the method returns whatever
            // list was assigned before it, possibly null.
            if (list == null || list.isEmpty()) {
                if (config.enableBackup) {
                    list = backup.query(type, where, orderBy);
                    for (T model : list) {
                        backupHashCodes.add(model.hashCode());
                    }
                }
            }
        } catch (Throwable e) {
            AgentLog.debug(e);
        }
        return list;
    }

    public final synchronized int count(@NonNull Class<?> type) {
        int count = 0;
        try {
            // Either store reporting -1 makes the whole count -1. An exception instead returns
            // whatever was summed so far.
            int backupCount = 0;
            if (config.enableBackup) {
                backupCount = backup.count(type);
                if (backupCount == -1) {
                    return -1;
                }
                count += backupCount;
            }
            String tableName = store.tableManager.getTableName(type);
            int dbCount = store.count(tableName);
            if (dbCount == -1) {
                return -1;
            }
            count += dbCount;
            AgentLog.debug("dbCount = %d, backupCount = %d", dbCount, backupCount);
        } catch (Throwable e) {
            AgentLog.debug(e);
        }
        return count;
    }
}
