/*
 * Finds the fields of an entity class that carry a Column annotation with a non-empty name and
 * wraps each in a ColumnInfo. getColumnFields walks the class and then each superclass up to
 * Object. It makes every matched field accessible so it can later be read and written
 * reflectively.
 */
package com.zennora.agent;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ColumnParser {

    public static ColumnInfo parseColumn(Field field) {
        if (field == null) {
            return null;
        }
        Column column = field.getAnnotation(Column.class);
        if (column == null) {
            return null;
        }
        // An annotation whose name is empty is treated as if the field were not a column.
        if (TextUtils.isEmpty(column.name())) {
            return null;
        }
        return new ColumnInfo(column, field);
    }

    public static List<Field> getColumnFields(Class<?> tableEntity) {
        if (tableEntity == null) {
            return Collections.emptyList();
        }
        List<Field> columns = new ArrayList<Field>();
        Field[] fields = tableEntity.getDeclaredFields();
        if (fields != null) {
            for (Field field : fields) {
                final ColumnInfo c = ColumnParser.parseColumn(field);
                if (c != null && !TextUtils.isEmpty(c.columnName)) {
                    field.setAccessible(true);
                    columns.add(field);
                }
            }
        }

        // Superclass fields are appended after the class's own fields, so the subclass's columns
        // come first in the list.
        if (tableEntity.getSuperclass() != null
                && tableEntity.getSuperclass() != Object.class) {
            columns.addAll(getColumnFields(tableEntity.getSuperclass()));
        }
        return columns;
    }

}
