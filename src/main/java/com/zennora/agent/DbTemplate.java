/*
 * Wraps one named SQLite database with synchronized helpers for raw queries, statements, existence
 * checks, counts, deletes and reflective inserts of annotated entities. Each database operation
 * borrows the shared connection from DatabaseHelper and returns it with release in a finally
 * block, so the delayed close starts only once every borrow has ended. Table names and column
 * metadata come from the SchemaManager singleton, whose ensureTable creates or widens a table
 * before an insert. Most errors are logged and turned into false, -1 or the mapper's result for a
 * null cursor instead of being thrown.
 */
package com.zennora.agent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

public final class DbTemplate {
    private static Context appContext;

    private DatabaseHelper helper;

    String dbName;

    SchemaManager tableManager;

    public DbTemplate(Context context, String dbName) {
        tableManager = SchemaManager.getInstance();
        appContext = context.getApplicationContext();
        // HelperConfig always carries a null hook, so the helper's onOpen switches the journal to
        // DELETE mode.
        HelperConfig helperConfig = new HelperConfig(context, dbName);
        helper = new DatabaseHelper(helperConfig.context.getApplicationContext(), helperConfig.dbName,
                helperConfig.hook);
        this.dbName = helperConfig.dbName;
    }

    public synchronized boolean ensureTable(Class<?> clazz) {
        return tableManager.ensureTable(this, clazz);
    }

    /**
     * The mapper is always called. It receives null when the database could not be opened or the
     * query threw, so it must handle a null cursor. The cursor is closed after map returns, so a
     * mapper must not keep it.
     */
    public synchronized <T> T query(String sql, RowMapper<T> rowMapper) {
        Cursor cursor = null;
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db == null) {
            AgentLog.error("DB is null");
            return rowMapper.map(null);
        }
        try {
            cursor = db.rawQuery(sql, null);
            return rowMapper.map(cursor);
        } catch (Throwable e) {
            AgentLog.warn(e, "SQLiteTemplate error for rawQuery[%s]", sql);
            return rowMapper.map(null);
        } finally {
            DatabaseHelper.closeCursor(cursor);
            helper.release(db);
        }
    }

    public synchronized <T> List<T> queryList(Class<T> clazz, String selection,
                                              String orderBy) {
        List<T> result = Collections.emptyList();
        if (clazz == null) {
            return result;
        }
        String table = tableManager.getTableName(clazz);
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT * FROM ").append(table);
        // selection and orderBy are appended as written, and results are capped at 20 rows. For
        // example, (Foo.class, "a=1", "b DESC") on table foo gives "SELECT * FROM foo WHERE a=1
        // ORDER BY b DESC LIMIT 20".
        sql.append((TextUtils.isEmpty(selection) ? "" : " WHERE " + selection));
        sql.append((TextUtils.isEmpty(orderBy) ? "" : " ORDER BY " + orderBy));
        sql.append(" LIMIT 20");
        result = (List<T>) query(sql.toString(), new ListMapper(this, clazz));

        return result;
    }

    public synchronized boolean execSql(String sql) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db == null) {
            AgentLog.error("DB is null");
            return false;
        }
        try {
            db.execSQL(sql);
            return true;
        } catch (Throwable e) {
            AgentLog.warn(e, "exe error for [%s]", sql);
            return false;
        } finally {
            helper.release(db);
        }
    }

    public synchronized boolean tableExists(String table) {
        if (TextUtils.isEmpty(table)) {
            return false;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db == null) {
            return false;
        }
        Cursor cursor = null;
        // The name is bound as a parameter and compared as stored. SchemaManager creates tables
        // under lowercased names, so a mixed-case argument does not find them.
        String rawQuerySql = "select DISTINCT tbl_name from sqlite_master where tbl_name = ?";
        try {
            cursor = db.rawQuery(rawQuerySql, new String[]{table});
            if (null == cursor) {
                AgentLog.warn("rawQuery return null cursor for [%s]", rawQuerySql);
                return false;
            }

            boolean exists = cursor.getCount() > 0;

            if (!exists) {
                AgentLog.warn("table[%s] not exists", table);
            }

            return exists;
        } catch (Throwable e) {
            AgentLog.debug(e);
        } finally {
            DatabaseHelper.closeCursor(cursor);
            helper.release(db);
        }
        return false;
    }

    /**
     * Returns -1 for an empty name, an unopened database, a missing table or any error, which
     * keeps those cases apart from an empty table (0).
     */
    public synchronized int count(String table) {
        if (TextUtils.isEmpty(table)) {
            return -1;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db == null) {
            return -1;
        }

        Cursor cursor = null;
        try {
            // tableExists borrows the same connection while this method still holds it. The count
            // goes to two and back to one, so the connection stays open for the count query.
            if (tableExists(table)) {
                StringBuilder sql = new StringBuilder();
                sql.append("SELECT count(*) FROM ").append(table);
                cursor = db.rawQuery(sql.toString(), null);
                if (cursor == null) {
                    return -1;
                }
                if (cursor.moveToFirst()) {
                    return cursor.getInt(0);
                }
            }
        } catch (Throwable e) {
            AgentLog.debug(e);
        } finally {
            DatabaseHelper.closeCursor(cursor);
            helper.release(db);
        }
        return -1;
    }

    public synchronized int delete(String table, String whereClause) {
        if (TextUtils.isEmpty(table)) {
            return -1;
        }
        if (tableExists(table)) {
            SQLiteDatabase db = helper.getWritableDatabase();
            if (db == null) {
                return -1;
            }
            try {
                // No selection arguments are bound, and a null whereClause deletes every row.
                int effectRowCount = db.delete(table, whereClause, null);
                AgentLog.debug("delete[%s] for [%s, %s, %s]", effectRowCount, table, whereClause, null);
                return effectRowCount;
            } catch (Throwable e) {
                AgentLog.warn(e, "delete error for [%s, %s, %s]", table, whereClause, null);
                // After a force-close, the release in finally finds no matching database and does
                // nothing. The next call reopens the connection.
                helper.forceClose();
            } finally {
                helper.release(db);
            }
        }
        return -1;
    }

    /**
     * Returns 0 for a null entity, 1 on success, and -1 when the table cannot be ensured or the
     * insert fails. ensureTable runs while this borrow is held and may borrow again for its own
     * statements.
     */
    public synchronized <T> int insert(T entity) {
        if (entity == null) {
            return 0;
        }

        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            Class<?> clazz = entity.getClass();
            String table = tableManager.getTableName(clazz);
            if (!ensureTable(clazz)) {
                return -1;
            }
            List<ColumnInfo> columns = tableManager.getColumns(clazz);
            ContentValues values = new ContentValues();
            fillValues(columns, values, entity);
            // insertOrThrow raises on failures such as constraint violations, so they reach the
            // catch block, which force-closes the connection.
            long rowId = db.insertOrThrow(table, null, values);
            if (rowId == -1) {
                return -1;
            }

            ColumnInfo primaryKey = tableManager.getPrimaryKey(clazz);
            if (primaryKey != null) {
                // The generated row id is written back as an int to an int or Integer field, and as
                // a Long otherwise.
                if (primaryKey.autoIncrement && rowId >= 0) {
                    try {
                        boolean isInt = primaryKey.field.getType() == int.class
                                || primaryKey.field.getType() == Integer.class;
                        // The (Object) cast stops the conditional from promoting the int branch to
                        // long, which would box both branches as Long.
                        primaryKey.field.set(entity, isInt ? (Object) (int) rowId : rowId);
                    } catch (IllegalAccessException e) {
                        AgentLog.info(e, "autoIncrement field is not long?");
                    }
                }
            }
            return 1;
        } catch (Throwable e) {
            AgentLog.debug(e);
            helper.forceClose();
        } finally {
            helper.release(db);
        }
        return -1;
    }

    /**
     * Auto-increment and ignored columns are skipped, so SQLite assigns the key. Null values are
     * left out, so the column default applies. REAL columns are stored as doubles and BLOB columns
     * as byte arrays. Everything else, including INTEGER columns, is stored as its string form; a
     * long 42, for example, becomes "42".
     */
    private static <T> void fillValues(List<ColumnInfo> columns, ContentValues values, T entity) {
        for (ColumnInfo column : columns) {
            if (column.autoIncrement || column.ignored) {
                continue;
            }

            String key = column.columnName;

            try {
                Object obj = column.field.get(entity);
                if (obj == null && column.notNull) {
                    throw new SQLException("insert error for not null field[" + column.columnName
                            + "]");
                }

                if (obj != null) {
                    if ("BLOB".equals(column.sqlType)) {
                        values.put(key, (byte[]) obj);
                    } else if ("REAL".equals(column.sqlType)) {
                        values.put(key, ((Number) obj).doubleValue());
                    } else {
                        values.put(key, String.valueOf(obj));
                    }
                }

            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Bundles the arguments for DatabaseHelper. hook is always set to null here.
     */
    public final class HelperConfig {

        final Context context;
        final String dbName;
        final DbHook hook;

        public HelperConfig(Context context, String dbName) {
            this.context = context;
            this.dbName = dbName;
            hook = null;
        }
    }

    /**
     * Has no methods. In the code shown it is only checked against null in the helper's onOpen.
     */
    public static interface DbHook {
    }
}
