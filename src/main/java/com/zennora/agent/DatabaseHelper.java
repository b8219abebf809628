/*
 * Keeps one shared writable SQLiteDatabase per helper and counts how many callers currently hold
 * it. Each getWritableDatabase call increments the count and is meant to be paired with release.
 * When the count falls to zero, release schedules a CloseTask 30 seconds out through
 * CloseScheduler. The task closes the database only if nobody has borrowed it again by then. The
 * database field, the count and the pending close are all read and written under the helper's
 * monitor.
 */
package com.zennora.agent;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

final class DatabaseHelper extends SQLiteOpenHelper {

    private SQLiteDatabase database;

    private Future<?> pendingClose;

    private AtomicInteger openCount = new AtomicInteger();

    private DbTemplate.DbHook hook;

    private CloseTask closer;

    DatabaseHelper(Context context, String dbName, DbTemplate.DbHook hook) {
        // Uses schema version 2. onCreate and onUpgrade do nothing, because tables are created on
        // demand by SchemaManager through DbTemplate.
        super(context, dbName, null, 2);
        this.closer = new CloseTask();
        this.hook = hook;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        if (hook == null) {
            Cursor cursor = null;
            try {
                cursor = db.rawQuery("PRAGMA journal_mode=DELETE", null);
            } catch (Throwable e) {
                AgentLog.verbose(e, "set delete mode error");
            } finally {
                closeCursor(cursor);
            }
            super.onOpen(db);
        }
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        // The database is opened once and cached, and later calls return the same object. An
        // exception from the open is logged and skips the increment, and the cached value is
        // returned; that value is null if the first open failed.
        try {
            if (database == null) {
                database = super.getWritableDatabase();
            }
            if (database == null) {
                AgentLog.wtf("getWritableDatabase return null");
            }
            openCount.incrementAndGet();
        } catch (Throwable e) {
            AgentLog.warn(e, "getWritableDb error");
        }

        return database;
    }

    synchronized void release(SQLiteDatabase db) {
        try {
            // A null db, or one that forceClose has closed since, is ignored. When the count
            // reaches zero, any earlier pending close is replaced, so at most one is queued.
            if (db != null && db == database && openCount.decrementAndGet() == 0) {
                if (pendingClose != null) {
                    // Cancelling with false lets a close that is already running finish. The newly
                    // scheduled task is the only one referenced from then on.
                    pendingClose.cancel(false);
                }
                pendingClose = CloseScheduler.getInstance().schedule(closer);
            }
        } catch (Throwable e) {
            AgentLog.debug(e, "close db error");
        }
    }

    /**
     * Closes at once regardless of other holders and resets the count; their later releases of the
     * closed database are ignored. The next getWritableDatabase reopens the database.
     */
    synchronized void forceClose() {
        if (database != null) {
            openCount.set(0);
            try {
                database.close();
            } catch (Throwable e) {
                AgentLog.debug(e);
            }
            database = null;
        }
    }

    /**
     * Accepts null and swallows close errors, so it can run in finally blocks without hiding the
     * outcome of the main work.
     */
    static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Throwable e) {
                AgentLog.warn(e, "close sql cursor error");
            }
        }
    }

    private final class CloseTask implements Runnable {
        public final void run() {
            synchronized (DatabaseHelper.this) {
                // The count is checked again under the lock when the task runs. A
                // getWritableDatabase call made after the close was scheduled raises the count
                // above zero, and the database then stays open.
                if (openCount.get() == 0 && database != null) {
                    database.close();
                    database = null;
                }
            }
        }
    }

}
