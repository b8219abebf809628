/*
 * Exercises DbStore against Robolectric's SQLite: repair of an older table, insert, ordered query,
 * count and delete. It also covers the backup store, which takes rows in debug mode or once the
 * database keeps failing. Each test uses its own database file, so no state carries over between
 * tests.
 */
package com.zennora.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbStoreTest {
    private final Context c = RuntimeEnvironment.getApplication();

    private Event event(String funId, long seq) {
        // The timestamp is 1000 plus seq, so seq 1 gives the 1001 asserted below.
        return new Event(c, funId, Collections.singletonMap("k", "v"), 1000L + seq, seq, "sid");
    }

    @Test
    public void storesEventsAndAddsMissingColumns() {
        // An older table without most of the columns.
        SQLiteDatabase old = c.openOrCreateDatabase("store1.db", 0, null);
        old.execSQL("CREATE TABLE _a (_d INTEGER PRIMARY KEY, _c INTEGER)");
        old.close();
        DbStore store = new DbStore(c, "store1.db", new DbConfig());
        assertEquals(1, store.insert(event("e2", 2)));
        assertEquals(1, store.insert(event("e1", 1)));
        assertEquals(2, store.count(Event.class));

        List<Event> rows = store.query(Event.class, null, "_d");
        assertEquals(2, rows.size());
        // e1 was inserted second yet comes first under the _d order.
        assertEquals("e1", rows.get(0).funId);
        assertEquals(1001L, rows.get(0).timestamp);
        // The params map is stored as JSON text in ext.
        assertEquals("{\"k\":\"v\"}", rows.get(0).ext);
        assertEquals("sid", rows.get(1).sessionId);

        assertEquals(1, store.delete(rows.subList(0, 1)));
        assertEquals(1, store.count(Event.class));
        SQLiteDatabase db = c.openOrCreateDatabase("store1.db", 0, null);
        // _k was not in the old table, so this query works only because DbStore added it; the
        // funId sits in column _a.
        Cursor cursor = db.rawQuery("SELECT _a, _k FROM _a", null);
        assertTrue(cursor.moveToFirst());
        assertEquals("e2", cursor.getString(0));
        cursor.close();
        db.close();
    }

    @Test
    public void backupStoreTakesRowsInDebugModeAndAfterFailures() {
        // Static, so it is reset in finally before the next database is opened.
        DbConfig.debugMode = true;
        try {
            DbStore store = new DbStore(c, "store2.db", new DbConfig());
            assertEquals(1, store.insert(event("d1", 7)));
            List<Event> rows = store.query(Event.class, null, "_d");
            assertEquals(1, rows.size());
            assertEquals(1, store.count(Event.class));
            // Rows from the backup store carry "txt":"1" in their ext.
            assertTrue(rows.get(0).toJson().optString("ext").contains("\"txt\":\"1\""));
            assertEquals(1, store.delete(rows));
            assertEquals(0, store.count(Event.class));
        } finally {
            DbConfig.debugMode = false;
        }

        // A folder where the database file should be: every database insert fails.
        assertTrue(c.getDatabasePath("store3.db").mkdirs());
        DbStore store = new DbStore(c, "store3.db", new DbConfig());
        for (long seq = 10; seq <= 12; seq++) {
            // Each insert still reports one row, because the backup store takes what the database
            // refuses.
            assertEquals(1, store.insert(event("f" + seq, seq)));
        }
        // After maxErrorTimes failures the database is not tried again, even once it would work.
        assertTrue(c.getDatabasePath("store3.db").delete());
        assertEquals(1, store.insert(event("f9", 9)));
        List<Event> rows = store.query(Event.class, null, "_d");
        assertEquals(4, rows.size());
        // Rows from both stores come back in order, with f9 first although it was inserted last;
        // the last row, seq 12, has textFlag set.
        assertEquals("f9", rows.get(0).funId);
        assertEquals(12L, rows.get(3).seq);
        assertTrue(rows.get(3).textFlag);
        // Deleting reaches all four rows, which leaves both stores empty.
        assertEquals(4, store.delete(rows));
        assertEquals(0, store.query(Event.class, null, "_d").size());
    }
}
