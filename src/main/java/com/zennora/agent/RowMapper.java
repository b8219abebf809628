/*
 * Callback that converts a query cursor, or null when the query could not run, into a result.
 */
package com.zennora.agent;

import android.database.Cursor;

public interface RowMapper<T> {
    T map(Cursor cursor);
}
