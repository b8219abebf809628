package com.zennora.agent;

import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

public final class ProcessEventSender
{
  final static RemoteServiceHolder agent = new RemoteServiceHolder();

  static void sendEvent(boolean realTime, String eventName, Map<String, String> params, long eventTime, long seq)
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
    if (AppUtils.isMainProcess(agent.context))
    {
      Log.w("WKData", "Do not use MultiProcessAgent for main process");
      return;
    }
    TaskExecutor.execute(new SubmitEventTask(params, realTime, eventName, eventTime, seq));
  }
}
