/*
 * Serves as the mapper for a zero-row SELECT on an existing table. It reads the result's column
 * names and adds each declared column the table lacks with ALTER TABLE ADD COLUMN. When every
 * change succeeds, it records the table in SchemaManager's per-database set, so later ensureTable
 * calls skip the check.
 */
package com.zennora.agent;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

final class SchemaCheckMapper implements RowMapper<Boolean> {

    final List<ColumnInfo> columns;

    final SchemaManager manager;

    final String tableName;

    final DbTemplate db;

    SchemaCheckMapper(SchemaManager manager, List<ColumnInfo> columns, String tableName, DbTemplate db) {
        this.manager = manager;
        this.columns = columns;
        this.tableName = tableName;
        this.db = db;
    }

    public final Boolean map(Cursor cursor) {
        boolean cursorReady = cursor != null;
        if (!cursorReady) {
            return false;
        }
        boolean allSucceeded = true;
        List<ColumnInfo> needAdd = new ArrayList<>();
        for (ColumnInfo column : columns) {
            // Only the header of the result is used. Columns that exist in the table but are no
            // longer declared are left alone.
            if (cursor.getColumnIndex(column.columnName) == -1) {
                needAdd.add(column);
            }
        }
        String alterSql = "ALTER TABLE " + tableName + " ADD COLUMN ";
        for (ColumnInfo column : needAdd) {
            if (column.primaryKey) {
                AgentLog.error("add primaryKey column is not supported!");
            } else {
                if (column.ignored) {
                    continue;
                }
                String sql = alterSql + column.toColumnDef();
                if (!db.execSql(sql)) {
                    AgentLog.debug("execute success[%s] sql[%s]", false, sql);
                    allSucceeded = false;
                } else {
                    AgentLog.debug("execute success[%s] sql[%s]", true, sql);
                }
            }
        }

        // Any failed ALTER leaves the table unrecorded, so the next ensureTable call repeats the
        // check.
        if (!allSucceeded) {
            return false;
        }
        manager.getCreatedTables(db.dbName).add(tableName);
        return true;
    }
}
