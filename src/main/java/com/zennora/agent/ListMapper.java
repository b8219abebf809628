/*
 * Turns each row of a cursor into a new instance of one entity class, copying every non-ignored
 * column into its field by reflection. Column metadata comes from the template's SchemaManager.
 * The cursor getter used for each value is picked from the field's Java type. A null cursor yields
 * an empty list, not null.
 */
package com.zennora.agent;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

final class ListMapper implements RowMapper {

    final Class type;
    final DbTemplate template;

    ListMapper(DbTemplate dbTemplate, Class clazz) {
        template = dbTemplate;
        type = clazz;
    }

    public final Object map(Cursor cursor) {
        return readList(cursor);
    }

    private List readList(Cursor cursor) {
        List list = new ArrayList();
        if (cursor != null) {
            List<ColumnInfo> columns = template.tableManager.getColumns(type);
            while (cursor != null && cursor.moveToNext()) {
                Object obj = null;
                try {
                    // Needs an accessible no-argument constructor. A row whose instance cannot be
                    // created is logged and left out of the list.
                    obj = type.newInstance();
                } catch (Exception e) {
                    AgentLog.warn("newInstance error for[%s]", e, type);
                    continue;
                }

                for (ColumnInfo column : columns) {
                    if (column.ignored) {
                        continue;
                    }
                    Class clazz = column.field.getType();
                    String columnName = column.columnName;
                    int columnIndex = cursor.getColumnIndex(columnName);
                    // A column declared on the class but absent from the result set leaves that
                    // field at its constructed value.
                    if (columnIndex == -1) {
                        AgentLog.warn("can not get columnInfo[%s]", columnName);

                    } else {
                        Object value = null;
                        // The getter follows the field type, not the stored form. A long field
                        // that insert wrote as the text "42" into an INTEGER column therefore
                        // reads back through getLong as 42. byte[] fields use getBlob, and all
                        // other types use getString.
                        if (clazz == Long.class || clazz == long.class) {
                            value = cursor.getLong(columnIndex);
                        } else if (clazz == Integer.class || clazz == int.class) {
                            value = cursor.getInt(columnIndex);
                        } else if (clazz == Double.class || clazz == double.class) {
                            value = cursor.getDouble(columnIndex);
                        } else if (clazz == Float.class || clazz == float.class) {
                            value = cursor.getFloat(columnIndex);
                        } else {
                            if ("BLOB".equals(column.sqlType)) {
                                value = cursor.getBlob(columnIndex);
                            } else {
                                value = cursor.getString(columnIndex);
                            }
                        }
                        try {
                            column.field.setAccessible(true);
                            // A failed set is only logged. The object is still added with its
                            // other fields filled.
                            column.field.set(obj, value);
                        } catch (Exception e) {
                            AgentLog.debug(e, "field[%s] set value error", column.field);
                        }
                    }
                }
                list.add(obj);
            }
        }
        return list;
    }
}
