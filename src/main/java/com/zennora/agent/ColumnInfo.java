/*
 * Turns a Column annotation and its reflected field into the metadata used to build and read a
 * table. That metadata is a lowercased name, an SQLite type derived from the Java field type, the
 * constraint flags and a default value. toColumnDef renders these as a single column clause, which
 * serves both CREATE TABLE and ALTER TABLE ADD COLUMN.
 */
package com.zennora.agent;

import android.text.TextUtils;

import java.lang.reflect.Field;

public final class ColumnInfo {
    public final String columnName;
    public final String sqlType;
    public final boolean primaryKey;
    public final boolean unique;
    public final boolean notNull;
    public final boolean autoIncrement;
    public final String defaultValue;
    public final boolean classifyKey;
    public final boolean backupKey;
    public final boolean ignored;
    public final Field field;

    public ColumnInfo(Column column, Field field) {
        this.field = field;
        // The name is lowercased here, so every statement and cursor lookup built from this object
        // uses the lowercase form.
        this.columnName = column.name().toLowerCase();
        this.primaryKey = column.primaryKey();
        this.autoIncrement = column.autoIncrement();
        this.unique = column.unique();
        this.notNull = column.notNull();
        final Class<?> type = field.getType();
        this.sqlType = sqlTypeOf(type);
        this.defaultValue = defaultValueOf(type);
        this.classifyKey = column.classifyKey();
        this.backupKey = column.backupKey();
        this.ignored = column.ignored();
    }

    /**
     * int and long and their boxes map to INTEGER, and float and double and their boxes map to
     * REAL. byte[] (class name "[B") maps to BLOB. Everything else, including String and boolean,
     * falls through to TEXT.
     */
    private static String sqlTypeOf(Class<?> type) {
        try {
            if (type == long.class || type == int.class || type == Long.class
                    || type == Integer.class) {
                return "INTEGER";
            }

            if (type == double.class || type == float.class || type == Double.class
                    || type == Float.class) {
                return "REAL";
            }

            if (type == Class.forName("[B")) {
                return "BLOB";
            }
        } catch (ClassNotFoundException e) {
            AgentLog.verbose(e);
        }
        return "TEXT";
    }

    /**
     * Numeric types default to "0". byte[] gets null, meaning no default. Every other type gets a
     * quoted empty string, so a String field yields DEFAULT "".
     */
    private static String defaultValueOf(Class<?> type) {
        String value = null;
        try {
            if (type == long.class || type == int.class || type == Long.class
                    || type == Integer.class) {
                value = "0";
            } else if (type == float.class || type == Float.class || type == double.class
                    || type == Double.class) {
                value = "0";
            } else if (type != Class.forName("[B")) {
                value = "\"\"";
            }
        } catch (ClassNotFoundException ignored) {
        }
        return value;
    }

    /**
     * Each part starts with a space, so callers can append the result directly after "(" or ",".
     * For example, a long primary-key autoincrement field named id renders as " id INTEGER PRIMARY
     * KEY AUTOINCREMENT DEFAULT 0".
     */
    public final String toColumnDef() {
        StringBuilder s = new StringBuilder();
        s.append(" ").append(columnName);
        s.append(" ").append(sqlType);
        if (primaryKey) {
            s.append(" PRIMARY KEY");
        }
        if (unique) {
            s.append(" UNIQUE");
        }
        if (notNull) {
            s.append(" NOT NULL");
        }
        if (autoIncrement) {
            s.append(" AUTOINCREMENT");
        }
        // A null default, which is the case for byte[] fields, leaves out the DEFAULT clause.
        if (!TextUtils.isEmpty(defaultValue)) {
            s.append(" DEFAULT ").append(defaultValue);
        }
        return s.toString();
    }

}
