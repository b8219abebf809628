/*
 * Contract for a fallback model store that inserts one model, deletes a list, queries, and counts
 * per type.
 */
package com.zennora.agent;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * backup store
 *
 */
public interface BackupStore {
    <T> int insert(@NonNull T model);

    <T> int delete(@NonNull List<T> models);

    <T> List<T> query(@NonNull Class<T> type, String where, String orderBy);

    int count(@NonNull Class<?> type);

}
