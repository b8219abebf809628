/*
 * Lazily caches, per model class, the column marked as classify key and the boolean column marked
 * as backup key, both taken from SchemaManager's column list. Each getter first parses the class
 * if needed, then answers from the maps. All access goes through the single holder-created
 * instance and synchronizes on it.
 */
package com.zennora.agent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ModelCache {
    private final Map<Class<?>, String> classifyColumns = new HashMap<>();
    private final Map<Class<?>, ColumnInfo> backupCols = new HashMap<>();
    /**
     * Records parsed classes by hash code, so a class is scanned once even when it has no key
     * columns.
     */
    private final List<Integer> parsedClasses = new ArrayList<>();

    private ModelCache() {
    }

    static final class Holder {
        static final ModelCache instance = new ModelCache();
    }

    private synchronized void parseClass(Class type) {
        if (type == null || parsedClasses.contains(type.hashCode())) {
            return;
        }
        List<ColumnInfo> list = SchemaManager.getInstance().getColumns(type);
        for (ColumnInfo ci : list) {
            if (ci.classifyKey) {
                classifyColumns.put(type, ci.columnName);
            }
            if (ci.backupKey) {
                // A non-boolean backup key is not cached, since SpBackupStore writes that field
                // with setBoolean. Such a class then has no backup column.
                if (ci.field.getType() != Boolean.TYPE) {
                    AgentLog.error("backup key must be boolean type");
                } else {
                    backupCols.put(type, ci);
                }
            }
        }
        parsedClasses.add(type.hashCode());
    }

    public final synchronized String getClassifyColumn(Class type) {
        parseClass(type);

        return classifyColumns.get(type);
    }

    public final synchronized String getClassifyValue(Object model) {
        // Returns the classify field's value as text, so a value 3 gives "3" and a null field
        // gives "null". With no classify column, or on any failure, it returns an empty string,
        // which selects the table's default backup file.
        String classifyValue = "";
        try {
            parseClass(model.getClass());

            List<ColumnInfo> list = SchemaManager.getInstance().getColumns(model.getClass());

            if (list != null) {
                for (ColumnInfo ci : list) {
                    if (ci.classifyKey) {
                        classifyValue += ci.field.get(model);
                        break;
                    }
                }
            }
        } catch (Throwable e) {
            AgentLog.verbose(e);
            classifyValue = "";
        }
        return classifyValue;
    }

    public final synchronized ColumnInfo getBackupColumn(Class type) {
        parseClass(type);

        return backupCols.get(type);
    }
}
