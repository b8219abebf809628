/*
 * Keeps three persistent counters in a per-process SharedPreferences file: an insert sequence, an
 * update sequence and a running row total. The counters start at -1 in memory and are loaded
 * lazily from the file, so each public method calls loadSeqs before reading or changing them.
 * Every change is committed synchronously, keeping the file in step with memory.
 */
package com.zennora.agent;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 数据插入序列号存储
 *
 */
public final class SeqStore {
    private static final SeqStore instance = new SeqStore();
    private final AtomicReference<String> processTag = new AtomicReference<String>();
    /**
     * A value of -1 means not yet loaded. When a key is absent from the file, loading starts it at
     * 0.
     */
    private final AtomicLong insertSeq = new AtomicLong(-1);
    private final AtomicLong updateSeq = new AtomicLong(-1);
    private final AtomicLong rowSeq = new AtomicLong(-1);
    private boolean ready = false;
    private volatile SharedPreferences prefs;

    private SeqStore() {
    }

    public static SeqStore getInstance() {
        return instance;
    }

    public final synchronized long nextInsertSeq(Context context) {
        loadSeqs(context);
        // On the first call with an empty file, the loaded value is 0, so this returns 1 and
        // stores iSeq=1.
        long seq = insertSeq.addAndGet(1);
        SharedPreferences.Editor editor = openPrefs(context).edit();
        editor.putLong("iSeq", seq);
        editor.commit();
        return seq;
    }

    public final synchronized Pair<Long, Long> getSeqs(Context context) {
        loadSeqs(context);
        return Pair.create(updateSeq.get(), rowSeq.get());
    }

    public final synchronized void addSeqs(Context context, int count) {
        // A count of zero or less leaves both counters and the file untouched.
        if (count > 0) {
            loadSeqs(context);
            SharedPreferences.Editor editor = openPrefs(context).edit();
            // The update counter advances by one per call and the row counter by count. With
            // stored uSeq=2 and sSeq=10, addSeqs(ctx, 5) writes uSeq=3 and sSeq=15.
            editor.putLong("uSeq", updateSeq.addAndGet(1));
            editor.putLong("sSeq", rowSeq.addAndGet(count));
            editor.commit();
        }
    }

    private SharedPreferences openPrefs(Context context) {
        // The file name depends on the process tag and is fixed by the first call. If no tag was
        // found, the name ends in "null".
        if (prefs == null) {
            synchronized (this) {
                if (prefs == null) {
                    prefs = context
                            .getSharedPreferences(
                                    "wk__mon_seq_" + getProcessTag(context),
                                    Context.MODE_PRIVATE);
                }
            }
        }
        return prefs;
    }

    private synchronized void loadSeqs(Context context) {
        SharedPreferences prefs = openPrefs(context);
        if (insertSeq.get() == -1) {
            insertSeq.set(prefs.getLong("iSeq", 0));
        }
        if (updateSeq.get() == -1) {
            updateSeq.set(prefs.getLong("uSeq", 0));
        }
        if (rowSeq.get() == -1) {
            rowSeq.set(prefs.getLong("sSeq", 0));
        }
    }

    private String getProcessTag(Context context) {
        // A non-empty cached tag skips the lookup. A tag left empty by no match or by an exception
        // is looked up again on the next call.
        if (!TextUtils.isEmpty(processTag.get())) {
            // OK.
        } else {
            final int pid = android.os.Process.myPid();
            final ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            try {
                final List<ActivityManager.RunningAppProcessInfo> procInfos = am
                        .getRunningAppProcesses();
                for (ActivityManager.RunningAppProcessInfo procInfo : procInfos) {
                    if (procInfo.pid == pid) {
                        // A process name "pkg:push" splits into two parts and becomes "sub_push".
                        // A name without a colon becomes "main".
                        String[] nameArray = procInfo.processName.split(":");
                        if (nameArray.length == 2) {
                            processTag.set("sub_" + nameArray[1]);
                        } else {
                            processTag.set("main");
                        }
                        break;
                    }
                }
            } catch (Throwable e) {
                Log.e("records-trace", "Can not get process name", e);
            }
        }
        return processTag.get();
    }

}
