/*
 * Process-wide singleton that maps entity classes to table names and column metadata and makes
 * sure each table exists with every declared column. Lookups are cached in concurrent maps keyed
 * by class. A set per database name records tables already created or checked, so ensureTable
 * repeats its SQL work only until one attempt succeeds. Every method is synchronized on the single
 * instance, and ensureTable calls back into DbTemplate to check, create or alter tables.
 */
package com.zennora.agent;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class SchemaManager {
    private static final SchemaManager instance = new SchemaManager();

    private final Map<Class<?>, String> tableNames = new ConcurrentHashMap<>();

    private final Map<Class<?>, List<Field>> fieldCache = new ConcurrentHashMap<>();

    private final Map<Class<?>, List<ColumnInfo>> columnCache = new ConcurrentHashMap<>();

    private final Map<String, Set<String>> createdTables = new ConcurrentHashMap<>();

    private SchemaManager() {
    }

    public static SchemaManager getInstance() {
        return instance;
    }

    public synchronized String getTableName(Class<?> clazz) {
        String name = null;
        if (clazz != null && tableNames.containsKey(clazz)) {
            name = tableNames.get(clazz);
        } else {
            if (clazz == null) {
                name = null;
            } else {
                Table table = clazz.getAnnotation(Table.class);
                if (table == null || TextUtils.isEmpty(table.name())) {
                    name = null;
                } else if (TextUtils.isEmpty(table.name())) {
                    name = null;
                } else {
                    name = table.name().trim().toLowerCase();
                }
            }
            if (name != null && !TextUtils.isEmpty(name.trim())) {
                tableNames.put(clazz, name);
            } else {
                name = null;
            }
        }

        return name;
    }


    private synchronized boolean isTableClass(Class<?> clazz) {
        return clazz != null && null != getTableName(clazz);
    }

    /**
     * Builds a ColumnInfo for each annotated field, with the class's own fields first and
     * superclass fields after. The field list is cached only when it is non-empty, but the column
     * list is cached even when empty. The cached list itself is returned to every caller, so
     * callers must not modify it.
     */
    public synchronized List<ColumnInfo> getColumns(Class<?> clazz) {
        List<ColumnInfo> result = Collections.emptyList();
        if (!isTableClass(clazz)) {
            return result;
        }
        if (columnCache.containsKey(clazz)) {
            return columnCache.get(clazz);
        }
        List<Field> fields = null;
        if (fieldCache.containsKey(clazz)) {
            fields = fieldCache.get(clazz);
        } else {
            fields = ColumnParser.getColumnFields(clazz);
            if (fields.size() > 0) {
                fieldCache.put(clazz, fields);
            }
        }

        result = new ArrayList<ColumnInfo>();
        for (Field field : fields) {
            result.add(ColumnParser.parseColumn(field));
        }
        columnCache.put(clazz, result);
        return result;
    }

    public synchronized boolean hasPrimaryKey(Class<?> clazz) {
        for (ColumnInfo columnInfo : getColumns(clazz)) {
            if (columnInfo.primaryKey) {
                return true;
            }
        }
        return false;
    }

    public synchronized ColumnInfo getPrimaryKey(Class<?> clazz) {
        for (ColumnInfo columnInfo : getColumns(clazz)) {
            if (columnInfo.primaryKey) {
                return columnInfo;
            }
        }
        return null;
    }

    synchronized Set<String> getCreatedTables(String dbName) {
        // An empty name gets a fresh set that is not stored, so anything added to it is lost.
        if (TextUtils.isEmpty(dbName)) {
            return new HashSet<String>();
        }
        if (createdTables.containsKey(dbName)) {
            return createdTables.get(dbName);
        }
        Set<String> set = new HashSet<String>();
        createdTables.put(dbName, set);
        return set;
    }

    /**
     * There are three outcomes. If the table is already recorded for this database, the method
     * returns true at once. If the table is absent from sqlite_master, it is created from the
     * non-ignored columns. If it exists, SchemaCheckMapper checks it and adds missing columns.
     * Only success is recorded, so a failure is retried on the next call.
     */
    public synchronized boolean ensureTable(DbTemplate template, Class<?> clazz) {
        if (clazz == null || !isTableClass(clazz)) {
            return false;
        }
        String table = getTableName(clazz);

        Set<String> createdTable = getCreatedTables(template.dbName);
        if (createdTable.contains(table)) {
            return true;
        }
        List<ColumnInfo> columns = getColumns(clazz);
        if (columns == null || columns.size() == 0) {
            return false;
        }

        // 表未创建
        if (!template.tableExists(table)) {
            boolean execSuccess = false;
            // do/while(false) lets the guard checks break out to the shared failure return.
            do {
                if (TextUtils.isEmpty(table)) {
                    break;
                }

                if (columns == null || columns.size() == 0) {
                    break;
                }
                StringBuilder sql = new StringBuilder();
                // For columns id (long, primary key, autoincrement) and name (String), this builds
                // "CREATE TABLE IF NOT EXISTS t (  id INTEGER PRIMARY KEY AUTOINCREMENT DEFAULT 0,
                // name TEXT DEFAULT "" );".
                sql.append("CREATE TABLE IF NOT EXISTS " + table + " ( ");
                boolean firstColumn = true;
                for (ColumnInfo column : columns) {
                    if (column.ignored) {
                        continue;
                    }
                    if (firstColumn) {
                        firstColumn = false;
                    } else {
                        sql.append(",");
                    }
                    sql.append(column.toColumnDef());
                }

                sql.append(" );");

                execSuccess = template.execSql(sql.toString());
                AgentLog.debug("execute success[%s] sql[%s]", execSuccess, sql.toString());
            } while (false);
            if (!execSuccess) {
                return false;
            }

            createdTable.add(table);
            return true;
        }

        // 表已存在时，为表中缺少的字段执行 ALTER TABLE ADD COLUMN
        String query = " SELECT * FROM " + table + " LIMIT 0";
        // LIMIT 0 returns no rows but still gives the mapper the table's current column names. The
        // mapper's Boolean becomes this method's result.
        return template.query(query, new SchemaCheckMapper(this, columns, table, template));
    }
}
