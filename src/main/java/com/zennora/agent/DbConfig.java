/*
 * Settings read by DbStore: per-process naming, backup fallback, and the failure threshold.
 */
package com.zennora.agent;

/**
 * DbStore's config
 *
 */
public final class DbConfig {
    public static boolean debugMode = false;
    public boolean appendProcessName = true;
    public boolean enableBackup = true;
    public int maxErrorTimes = 3;
}
