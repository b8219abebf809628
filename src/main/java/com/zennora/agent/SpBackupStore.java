/*
 * Implements BackupStore on SharedPreferences files, one per table name plus classify value. Each
 * file holds one JSON string per record, keyed by the record's primary-key value. insert
 * serializes columns with toJson, delete removes keys, query rebuilds models from JSON using a
 * narrow reading of where and orderBy, and count sizes the default file. ModelCache supplies the
 * classify value and backup-flag column, SchemaManager supplies columns and table names, and
 * getStore caches opened files by name. Public methods synchronize on the instance.
 */
package com.zennora.agent;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Backup storage by SharedPreferences
 *
 */
public final class SpBackupStore implements BackupStore {
    private Context context;
    /**
     * Maps full file names to opened preference files. For example, table "events" with classify
     * value "2" gives __wk_backup_storage_events2.
     */
    private final Map<String, SharedPreferences> storeCache = new HashMap<>();

    public SpBackupStore(Context context) {
        this.context = context;
    }

    @Override
    public final synchronized <T> int insert(@NonNull T model) {
        int insertId = -1;
        AgentLog.debug("insert data use backup storage");

        // 获取唯一Column
        ColumnInfo ciPrimary = SchemaManager.getInstance().getPrimaryKey(model.getClass());
        if (ciPrimary == null) {
            AgentLog.error("can not find primary columnInfo on %s", model);
            return insertId;
        }

        String keyValue = null;
        try {
            // Concatenation turns the value into text, so a null field gives the key "null". Only
            // an access failure leaves keyValue null and aborts.
            keyValue = ciPrimary.field.get(model) + "";
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(keyValue)) {
            AgentLog.error("can not get primary value on %s", model);
            return insertId;
        }

        // The classify value picks which of the table's files receives the record. An empty value
        // means the table's default file.
        String classifyValue = ModelCache.Holder.instance.getClassifyValue(model);

        // NOTE 按ClassifyKey进行分类，分别保存在不同的SharedPreferences中
        String tableName = SchemaManager.getInstance().getTableName(model.getClass());
        SharedPreferences spStore = getStore(context, tableName, classifyValue);

        if (spStore == null) {
            AgentLog.error("can not get sp by classifyValue %", classifyValue);
            return insertId;
        }

        // The backup flag is set on the caller's model before serializing, so the stored JSON and
        // every model read back carry true in that column.
        ColumnInfo ci = ModelCache.Holder.instance.getBackupColumn(model.getClass());
        if (ci != null) {
            try {
                ci.field.setAccessible(true);
                ci.field.setBoolean(model, true);
            } catch (IllegalAccessException e) {
            }
        }

        String value = toJson(model);
        if (TextUtils.isEmpty(value)) {
            AgentLog.error("json value is empty by %", classifyValue);
            return insertId;
        }

        // Writing under an existing primary key replaces that record, so reinserting a key keeps
        // one entry. commit writes synchronously, and success returns 1 rather than a row id.
        SharedPreferences.Editor editor = spStore.edit();

        // NOTE 唯一插入键使用primaryKey
        editor.putString(keyValue, value);

        if (editor.commit()) {
            insertId = 1;
        }

        return insertId;
    }

    @Override
    public final synchronized <T> int delete(@NonNull List<T> models) {
        // 返回删除的记录数
        int count = 0;
        if (!models.isEmpty()) {
            // The file is chosen from the first model only, so all models in the list are expected
            // to share its table and classify value.
            String classifyValue = ModelCache.Holder.instance.getClassifyValue(models.get(0));
            String tableName = SchemaManager.getInstance().getTableName(models.get(0).getClass());
            SharedPreferences spStore = getStore(context, tableName, classifyValue);
            if (spStore == null) {
                AgentLog.error("can not get sp by classifyValue %", classifyValue);
                return -1;
            }

            SharedPreferences.Editor editor = spStore.edit();
            for (T model : models) {
                // 获取Key的值
                ColumnInfo ciPrimary = SchemaManager.getInstance().getPrimaryKey(model.getClass());
                if (ciPrimary == null) {
                    AgentLog.error("can not find primary columnInfo on %s", model);
                    // A missing key on any model returns -1 before commit, so nothing queued by
                    // this call is removed.
                    return -1;
                }

                String keyValue = null;
                try {
                    keyValue = ciPrimary.field.get(model) + "";
                } catch (IllegalAccessException e) {
                    AgentLog.verbose(e);
                }
                if (TextUtils.isEmpty(keyValue)) {
                    AgentLog.error("can not get primary value on %s", model);
                    return -1;
                }

                // Keys absent from the file are skipped and not counted. Deleting three models of
                // which two are stored returns 2.
                if (spStore.contains(keyValue)) {
                    editor.remove(keyValue);
                    count++;
                }
            }

            // A failed commit turns the count into -1. An empty list returns 0 without touching
            // storage.
            if (!editor.commit()) {
                count = -1;
            }
        }
        return count;
    }

    @Override
    public final synchronized <T> List<T> query(@NonNull Class<T> type, String where, String orderBy) {
        AgentLog.debug("query data from backup storage");
        List<T> list = new ArrayList<>();

        // For where "type = '2' and id=5", the map is {type=2, id=5}. If type is the classify
        // column, the value 2 picks the file to read.
        Map<String, String> map = parseWhere(where);
        String classifyValue = buildFileSuffix(type, map);

        String tableName = SchemaManager.getInstance().getTableName(type);
        SharedPreferences spStore = getStore(context, tableName, classifyValue);

        if (spStore == null) {
            AgentLog.error("can not get sp by classifyValue %", classifyValue);
            return list;
        }

        Map<String, ?> data = spStore.getAll();
        List<ColumnInfo> columns = SchemaManager.getInstance().getColumns(type);

        // 需要提前进行数据排序
        List<String> sortedKeys = sortedKeys(orderBy, data.keySet(), type);

        // Records are read in sorted-key order, and at most 20 matching ones are returned. A
        // record that fails to parse or to set a field is skipped and does not count toward the
        // 20.
        for (String key : sortedKeys) {
            try {
                // The model class needs an accessible no-argument constructor; otherwise every
                // record throws here and is skipped.
                T obj = type.newInstance();
                String dataRecord = (String) data.get(key);

                JSONObject json = new JSONObject(dataRecord);

                boolean isValid = true;
                for (ColumnInfo ci : columns) {
                    String columnName = ci.columnName;

                    // Columns missing from the JSON keep the new instance's defaults and are not
                    // checked against the where map.
                    Object columnValue = json.opt(columnName);
                    if (columnValue == null) {
                        continue;
                    }
                    // Matching compares text forms exactly. The map keys were lowercased by
                    // parseWhere, so only columns whose names are lowercase can be filtered.
                    String columnValueStr = String.valueOf(columnValue);

                    // 只有存在Where条件才进行匹配，不存在不进行比较
                    if (map != null && map.containsKey(columnName) &&
                            !map.get(columnName).equals(columnValueStr)) {
                        isValid = false;
                        break;
                    }

                    // toJson stored BLOB columns as Base64 text, so they are decoded back to byte
                    // arrays here.
                    if ("BLOB".equals(ci.sqlType)) {
                        columnValue = Base64.decode((String) columnValue, Base64.DEFAULT);
                    }

                    ci.field.setAccessible(true);
                    ci.field.set(obj, columnValue);
                }

                if (!isValid) {
                    continue;
                }
                list.add(obj);

                if (list.size() == 20) {
                    break;
                }
            } catch (Throwable e) {
                AgentLog.verbose(e);
            }
        }

        return list;
    }

    @Override
    public final synchronized int count(@NonNull Class<?> type) {
        int count = 0;

        // With a null where, the map is null and the suffix is empty, so only the table's default
        // file is counted, not files split by classify value.
        Map<String, String> map = parseWhere(null);
        String classifyValue = buildFileSuffix(type, map);

        String tableName = SchemaManager.getInstance().getTableName(type);
        SharedPreferences spStore = getStore(context, tableName, classifyValue);

        if (spStore == null) {
            count = -1;
            AgentLog.error("can not get sp by classifyValue %", classifyValue);
        } else {
            Map<String, ?> data = spStore.getAll();
            // Every entry in the file counts, regardless of its field values.
            count += data == null ? 0 : data.size();
        }
        return count;
    }

    /**
     * Builds the file name from a fixed prefix, the table name and the classify value, skipping
     * each empty part, then reuses the cached handle. An OutOfMemoryError clears the cache. Any
     * failure returns null, which callers treat as an error.
     */
    private synchronized SharedPreferences getStore(Context context, String tableName, String keyValue) {
        try {
            String storeName = "__wk_backup_storage_";
            if (!TextUtils.isEmpty(tableName)) {
                storeName += tableName;
            }
            if (!TextUtils.isEmpty(keyValue)) {
                storeName += keyValue;
            }
            if (!storeCache.containsKey(storeName)) {
                SharedPreferences store = context.getSharedPreferences(storeName,
                        Context.MODE_PRIVATE);
                storeCache.put(storeName, store);
                return store;
            } else {
                return storeCache.get(storeName);
            }
        } catch (OutOfMemoryError e) {
            storeCache.clear();
            AgentLog.debug(e);
        } catch (Throwable e) {
            AgentLog.debug(e);
        }
        return null;
    }

    /**
     * Puts each non-null field into a JSON object keyed by column name, with BLOB byte arrays
     * Base64-encoded. A field that cannot be read or put is left out.
     */
    private static <T> String toJson(@NonNull T model) {
        List<ColumnInfo> columns = SchemaManager.getInstance().getColumns(model.getClass());
        JSONObject json = new JSONObject();
        for (ColumnInfo ci : columns) {
            String columnName = ci.columnName;
            try {
                Object value = ci.field.get(model);
                if (value == null) {
                    continue;
                }

                if ("BLOB".equals(ci.sqlType)) {
                    value = Base64.encodeToString((byte[]) value, Base64.DEFAULT);
                }

                json.put(columnName, value);
            } catch (Throwable ignored) {
            }
        }

        return json.toString();
    }

    /**
     * Splits on the literal " and ", keeps only clauses with exactly one "=", removes all spaces
     * and single quotes, and lowercases the column name. For example, "id = '3' and name='x y'"
     * gives {id=3, name=xy}. A null or empty where returns null.
     */
    private static Map<String, String> parseWhere(String where) {
        Map<String, String> map = null;
        if (!TextUtils.isEmpty(where)) {
            map = new HashMap<>();
            where = where.trim();
            String[] whereArr = where.split(" and ");
            for (String s : whereArr) {
                if (!s.contains("=")) {
                    continue;
                }
                String[] queryArr = s.replace(" ", "").split("=");
                if (queryArr.length != 2) {
                    continue;
                }
                String key = queryArr[0].toLowerCase();
                String value = queryArr[1].replace("'", "");
                map.put(key, value);
            }
        }
        return map;
    }

    private static String buildFileSuffix(Class type, Map<String, String> map) {
        String classifyValue = "";

        // Only an equality on the classify column picks a file. Any other where, or none, gives
        // the empty suffix and thus the default file.
        if (map != null && !map.isEmpty()) {
            String classifyCol = ModelCache.Holder.instance.getClassifyColumn(type);

            if (!TextUtils.isEmpty(classifyCol) && map.containsKey(classifyCol)) {
                classifyValue = map.get(classifyCol);
            }
        }

        // 如果没有区分列分类的时候，直接存放到默认文件中
        return classifyValue;
    }

    /**
     * Sorted by primary column
     */
    private List<String> sortedKeys(String orderBy, Set<String> keys, Class type) {
        List<String> pkeys = new ArrayList<>(keys);
        // Only the primary-key column in orderBy is used. "id" or "id asc" sorts ascending, "id
        // desc" sorts descending, and anything else keeps the map's key order. Keys are compared
        // by length first, so numeric keys order like numbers.
        if (!TextUtils.isEmpty(orderBy)) {
            ColumnInfo pci = SchemaManager.getInstance().getPrimaryKey(type);
            if (pci == null) {
                return pkeys;
            }

            String column = pci.columnName;
            if (TextUtils.isEmpty(column)) {
                return pkeys;
            }

            int flag = -1;
            // With orderBy "time desc, id asc" and primary column id, the time term is skipped and
            // the first id term sets flag 1. Later terms are ignored.
            for (String s : orderBy.split(",")) {
                String[] arr = s.trim().toLowerCase().split(" ");
                if (arr.length == 1) {
                    if (column.equals(arr[0])) {
                        flag = 1;
                        break;
                    }
                } else if (arr.length == 2) {
                    if (column.equals(arr[0])) {
                        if ("asc".equals(arr[1])) {
                            flag = 1;
                        } else if ("desc".equals(arr[1])) {
                            flag = 2;
                        }
                        break;
                    }
                }
            }

            if (flag == 1) {
                Collections.sort(pkeys, new LengthAscComparator(this));
            } else if (flag == 2) {
                Collections.sort(pkeys, new LengthDescComparator(this));
            }
        }

        return pkeys;
    }
}
