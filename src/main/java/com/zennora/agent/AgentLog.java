/*
 * Formats and prints agent log messages under one tag while logging is enabled, with every
 * level-specific overload funnelling into a single private method. That method substitutes the
 * arguments into the format, appends the stack trace of an optional Throwable on a new line, and
 * hands the result to Log.println with the level's priority.
 */
package com.zennora.agent;

import android.util.Log;

/**
 * Agent logger: writes through android.util.Log only while AgentConfig.enableLog is on. A bad
 * format never throws; the format is then logged as it is.
 */
public final class AgentLog {
    private static final String TAG = "WKData";

    public static void verbose(Throwable t) { log(Log.VERBOSE, t, null); }
    public static void verbose(String format, Object... args) { log(Log.VERBOSE, null, format, args); }
    public static void verbose(Throwable t, String format, Object... args) { log(Log.VERBOSE, t, format, args); }

    public static void debug(Throwable t) { log(Log.DEBUG, t, null); }
    public static void debug(String format, Object... args) { log(Log.DEBUG, null, format, args); }
    public static void debug(Throwable t, String format, Object... args) { log(Log.DEBUG, t, format, args); }

    public static void info(String format, Object... args) { log(Log.INFO, null, format, args); }
    public static void info(Throwable t, String format, Object... args) { log(Log.INFO, t, format, args); }

    public static void warn(String format, Object... args) { log(Log.WARN, null, format, args); }
    public static void warn(Throwable t, String format, Object... args) { log(Log.WARN, t, format, args); }

    public static void error(String format, Object... args) { log(Log.ERROR, null, format, args); }

    public static void wtf(String format, Object... args) { log(Log.ASSERT, null, format, args); }

    private static void log(int priority, Throwable t, String format, Object... args) {
        if (!AgentConfig.enableLog) {
            return;
        }
        // A null format becomes empty, so the Throwable-only overloads print nothing but a newline
        // and the stack trace.
        String msg = format == null ? "" : format;
        // Formatting is attempted only when arguments were given, so a format with a literal
        // percent sign prints unchanged when called without arguments.
        if (args != null && args.length > 0) {
            try {
                msg = String.format(msg, args);
            } catch (Throwable ignored) {
            }
        }
        if (t != null) {
            msg += "\n" + Log.getStackTraceString(t);
        }
        Log.println(priority, TAG, msg);
    }
}
