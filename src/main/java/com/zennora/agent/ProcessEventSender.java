/*
 * Records events from a non-main process: the name is trimmed and checked, calls from the main
 * process are refused with a warning, and a SubmitEventTask is queued to route the event through
 * the shared holder to the service.
 */
package com.zennora.agent;

import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

public final class ProcessEventSender
{
  /**
   * One holder is shared by every event, so all of them use the same binding, permit and executor.
   */
  final static RemoteServiceHolder holder = new RemoteServiceHolder();

  static void sendEvent(boolean reserved, String eventName, Map<String, String> params, long eventTime, long duration)
  {
    if (TextUtils.isEmpty(eventName))
    {
      return;
    }
    eventName = eventName.trim();
    if (TextUtils.isEmpty(eventName))
    {
      return;
    }
    // Uses the holder's context to decide the process.
    if (AppUtils.isMainProcess(holder.context))
    {
      Log.w("WKData", "Do not use MultiProcessAgent for main process");
      return;
    }
    TaskExecutor.execute(new SubmitEventTask(params, reserved, eventName, eventTime, duration));
  }
}
