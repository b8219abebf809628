/*
 * Sorts longer strings first and equal lengths in reverse lexicographic order, so "10" precedes
 * "9". SpBackupStore uses it for descending primary-key order. A null on either side yields -1.
 */
package com.zennora.agent;

import java.util.Comparator;

final class LengthDescComparator implements Comparator<String> {
    final SpBackupStore store;

    LengthDescComparator(SpBackupStore backupStore) {
        this.store = backupStore;
    }

    @Override
    public final int compare(String s1, String s2) {
        if (s1 != null && s2 != null) {
            if (s1.length() > s2.length()) {
                return -1;
            } else if (s1.length() < s2.length()) {
                return 1;
            } else { // 相等的长度，字符串进行比较
                return s2.compareTo(s1); // 降序比较
            }
        } else {
            return -1;
        }
    }
}
