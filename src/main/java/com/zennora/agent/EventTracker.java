/*
 * Records page-start, page-end and custom events in the main process, builds each event's
 * parameter map, saves or dispatches the event through the report scheduler, then schedules a
 * trigger check. onPageStart and onPageEnd emit $auto_page_s and $auto_page_e through onEvent and
 * also drive the shared session. Page start sets the paused flag, refreshes last activity and
 * starts the session timer. Page end stops the timer, refreshes activity and clears the flag. The
 * initialized flag, context and checker must be set before any call, or calls log a warning and
 * return.
 */
package com.zennora.agent;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Event tracking and session management
 */
final class EventTracker {
  Context context;
  /**
   * Must be set to true by the owner; each entry point returns early while it is false.
   */
  boolean initialized = false;
  private SessionManager session = SessionManager.getInstance();
  private Map<String, Long> timestamps = new ConcurrentHashMap<>();
  private AtomicReference<String> lastPage = new AtomicReference<>("");
  /**
   * Page id of the last onPageStart, sent as the "pre" parameter of the next page-start event.
   */
  private String currentPage;
  TriggerScheduler checker;

  private void warnNotInitialized() {
    if (!initialized) {
      Log.e("WKData", "WKData has not initialized!!!");
    }
  }

  /**
   * Synchronized so currentPage is read and replaced as one step; e.g. starting "A" then "B" sends
   * B's event with pre=A.
   */
  synchronized void onPageStart(String pageId, long timestamp) {
    try {
      if (TextUtils.isEmpty(pageId)) {
        return;
      }

      if (!initialized) {
        warnNotInitialized();
        return;
      }

      if (!AppUtils.isMainProcess(this.context)) {
        return;
      }

      // Track event
      Map<String, String> params = new HashMap<>(1);
      params.put("page", pageId);
      params.put("sub", "1");
      if (!TextUtils.isEmpty(this.currentPage)) {
        params.put("pre", this.currentPage);
      }

      this.currentPage = pageId;
      // A duration of -1 is not above zero, so onEvent adds no "dur" parameter.
      this.onEvent(false, "$auto_page_s", params, timestamp, -1L);

      // Handle session
      if (!session.isInit) {
        Log.e("WKData", "WKData not initialize!!\uff01");
      } else {
        session.getOrCreateSession(pageId);
        session.paused.set(true);
        session.updateLastActive();
        SessionTimer.getInstance(session.mContext).start();
      }
    } catch (Throwable tr) {
      AgentLog.debug(tr);
    }
  }

  /**
   * Unlike onPageStart, this neither checks pageId nor changes currentPage; the caller supplies
   * the measured duration.
   */
  synchronized void onPageEnd(String pageId, long createdAt, long duration) {
    try {
      if (!initialized) {
        warnNotInitialized();
        return;
      }

      if (!AppUtils.isMainProcess(this.context)) {
        return;
      }

      AgentLog.debug("Activity[%s] duration[%s]", pageId, duration);

      Map<String, String> params = new HashMap<>(3);
      params.put("page", pageId);
      params.put("sub", "1");

      onEvent(false, "$auto_page_e", params, createdAt, duration);

      // Handle session
      if (!session.isInit) {
        Log.e("WKData", "WKData not initialize!!\uff01");
      } else {
        SessionTimer.getInstance(session.mContext).stop();
        session.updateLastActive();
        session.paused.set(false);
      }

      // onEvent already scheduled a check at its end, so each page end schedules two checks.
      checker.checkTriggers();
    } catch (Throwable tr) {
      AgentLog.debug(tr);
    }
  }

  /**
   * Has no catch of its own, so failures reach the caller; the page methods wrap it in theirs.
   */
  void onEvent(
      boolean reserved,
      String funId,
      Map<String, String> metadata,
      long createdAt,
      long duration) {

    if (!initialized) {
      warnNotInitialized();

      return;
    }

    // Route to main process if in sub-process
    boolean isMain = AppUtils.isMainProcess(this.context);
    // In a secondary process the event is forwarded over IPC if the multiprocess service is
    // declared, otherwise dropped with a warning; either way nothing is stored here.
    if (!isMain) {
      if (AppUtils.hasService(this.context)) {
        ProcessEventSender.sendEvent(reserved, funId, metadata, createdAt, duration);
      } else {
        Log.w(
            "WKData",
            "WKDataMultiprocessService not config in manifest for NON-MAIN process events!!!");
      }
      return;
    }

    if (!initialized) {
      warnNotInitialized();
      return;
    }

    // Validate event
    if (TextUtils.isEmpty(funId)) {
      Log.w("WKData", "onEvent funId is empty");

      return;
    }
    // Trimming can empty the id, e.g. "  " becomes "", so the emptiness test runs again.
    funId = funId.trim();
    if (TextUtils.isEmpty(funId)) {
      Log.w("WKData", "onEvent funId is empty");

      return;
    }

    // Must be in main process
    if (!AppUtils.isMainProcess(this.context)) {
      AgentLog.wtf("save event on sub process");
      return;
    }

    // Mark funId as reserved if asked
    if (reserved) {
      funId = AppUtils.prefixKey(funId);
    }

    // Update session
    if ("pagee".equals(funId)) {
      session.updateLastActive();
    }

    // A fresh map, so the extra keys added below never touch the caller's metadata.
    HashMap<String, String> map = new HashMap<>();

    if (metadata != null && metadata.size() > 0) {
      map.putAll(metadata);
    }

    // Add duration if provided
    if (duration > 0L) {
      map.put("dur", String.valueOf(duration));
    }

    // Add common parameters
    AppUtils.addCommonParams(map, this.session);

    String sessionId = this.session.getSessionId();
    ReportScheduler reportScheduler = ReportScheduler.getInstance(this.context);
    if (!AppUtils.isMainProcess(reportScheduler.context)) {
      AgentLog.wtf("must not save event on sub process");
    } else {
      // getAndSet clears the flag, so only the first event after it is set carries isBoot=1.
      if (reportScheduler.bootPending.getAndSet(false)) {
        map.put("isBoot", "1");
      }

      long seq = SeqStore.getInstance().nextInsertSeq(reportScheduler.context);
      Event event = new Event(reportScheduler.context, funId, map, createdAt, seq, sessionId);
      // When storage is full the event is tagged $se=2 and dispatched without local saving; with
      // uploads enabled it is also dispatched; otherwise it is saved and the storage limit is
      // rechecked.
      if (reportScheduler.storageFull.get()) {
        event.putExtra("$se", "2");
        EventDispatcher.dispatch(event, reportScheduler.context);
      } else if (AgentConfig.enableUpload) {
        EventDispatcher.dispatch(event, reportScheduler.context);
      } else {
        reportScheduler.eventStore.save(reportScheduler.context, event);
        reportScheduler.checkStorageFull();
      }

    }

    checker.checkTriggers();
  }
}
