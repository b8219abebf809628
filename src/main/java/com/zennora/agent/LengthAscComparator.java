/*
 * Orders strings by length first, then lexicographically, so "9" precedes "10" as numbers would.
 * SpBackupStore uses it to sort primary-key strings ascending. A null on either side yields -1.
 */
package com.zennora.agent;

import java.util.Comparator;

/**
 * 数字长度比较的工具类
 */
final class LengthAscComparator implements Comparator<String> {
    final SpBackupStore store;

    LengthAscComparator(SpBackupStore backupStore) {
        this.store = backupStore;
    }

    @Override
    public final int compare(String s1, String s2) {
        if (s1 == null || s2 == null) {
            return -1;
        } else { // 升序比较
            if (s1.length() > s2.length()) {
                return 1;
            } else if (s1.length() < s2.length()) {
                return -1;
            } else {
                return s1.compareTo(s2);
            }
        }
    }
}
