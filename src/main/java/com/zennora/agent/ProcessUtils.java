package com.zennora.agent;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * Process utilities.
 */
public final class ProcessUtils {

  /**
   * Get the process name suffix after the colon.
   * E.g., "com.example.app:service" returns "service".
   * 
   * @param context the application context
   * @return the process suffix, or empty string if the process name has no single colon
   *     or the lookup fails.
   */
  public static String getProcessSuffix(Context context) {
    // Any failure, such as a null service or a null process name, is logged and yields the empty
    // string.
    try {
      ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
      if (runningAppProcesses != null && runningAppProcesses.size() != 0) {
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
          // Only the entry for the calling process counts; "a:b:c" splits into three parts and
          // also yields "".
          if (appProcess.pid == Process.myPid()) {
            String[] split = appProcess.processName.split(":");
            if (split.length == 2) {
              return split[1];
            }
          }
        }
      }
    } catch (Throwable t) {
      AgentLog.verbose(t);
    }
    return "";
  }
}
