/*
 * Checks a shared ActivityMonitor when run: if it is still foreground but paused, it marks the
 * monitor background and calls onBackground on each listener; otherwise it only logs.
 */
package com.zennora.kukool.fish.util;

import java.util.Iterator;

final class BackgroundCheckRunnable
  implements Runnable
{
  BackgroundCheckRunnable(ActivityMonitor monitor)
  {
    this.tracker = monitor;
  }

  public final void run()
  {
    if ((this.tracker.foreground) && (this.tracker.paused)) {
      this.tracker.markBackground();
      Util.logv(ActivityMonitor.TAG, "went background");
      Iterator<ActivityMonitor.AppStateCallback> iterator = this.tracker.listeners.iterator();
      while (iterator.hasNext())
      {
        ActivityMonitor.AppStateCallback listener = iterator.next();
        // Exceptions are caught per listener, so one throwing callback does not skip the rest or
        // escape run.
        try
        {
          listener.onBackground();
        }
        catch (Exception e)
        {
          Util.logv(ActivityMonitor.TAG, "Listener threw exception!:" + e.toString());
        }
      }
    } else {
      Util.logv(ActivityMonitor.TAG, "still foreground");
    }
  }

  final ActivityMonitor tracker;
}
