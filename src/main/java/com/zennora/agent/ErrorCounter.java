/*
 * Keeps a process-wide tally of upload errors keyed by status code and body, returning the running
 * count so a caller can tell the first occurrence (1) from repeats.
 */
package com.zennora.agent;

import java.util.HashMap;
import java.util.Map;

/** Counts upload errors by status code and body, so that each distinct error is reported once. */
final class ErrorCounter {
    private static final ErrorCounter instance = new ErrorCounter();
    private final Map<String, Integer> counts = new HashMap<>();

    static ErrorCounter getInstance() {
        return instance;
    }

    /** Returns the count for this code and body, this one included. */
    synchronized int incrementCount(int code, String body) {
        // For example, 404 with "gone" gives "404:gone", and a null body becomes "404:null";
        // entries are never removed.
        String key = code + ":" + body;
        Integer count = counts.get(key);
        int next = count == null ? 1 : count + 1;
        counts.put(key, next);
        return next;
    }
}
