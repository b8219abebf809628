/*
 * Global debug and test switches, kept as mutable static booleans.
 */
package com.zennora.kukool.fish;

public final class GameFlags {
    public static boolean debugEnabled = true;

    public static boolean testMode = false;
}
