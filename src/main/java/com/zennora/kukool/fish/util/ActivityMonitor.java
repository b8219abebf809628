/*
 * Turns activity lifecycle callbacks into app-level foreground and background notices for the
 * listeners of one process-wide instance, which init registers with the Application. A resume
 * calls onForeground only when it follows a background state. Each pause posts a
 * BackgroundCheckRunnable to the main looper, so every change of state runs on the UI thread.
 */
package com.zennora.kukool.fish.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the app when it goes to the background and back. foreground: the app is in the foreground;
 * paused: a pause is pending, which BackgroundCheckRunnable turns into a background change
 * CHECK_DELAY ms later unless a resume comes first.
 */
public class ActivityMonitor implements Application.ActivityLifecycleCallbacks {
	public static final String TAG = "ActivityMonitor";
	static final long CHECK_DELAY = 500;
	private static ActivityMonitor instance;

	public final List<AppStateCallback> listeners = new ArrayList<AppStateCallback>();
	boolean foreground = false;
	boolean paused = false;

	public interface AppStateCallback {
		void onForeground();

		void onBackground();
	}

	/**
	 * Each call makes and registers a new instance; getInstance returns null until the first call.
	 */
	public static void init(Application application) {
		instance = new ActivityMonitor();
		application.registerActivityLifecycleCallbacks(instance);
	}

	public static ActivityMonitor getInstance() {
		return instance;
	}

	/**
	 * Clears foreground without telling any listener; the next resume then counts as a change and
	 * calls onForeground.
	 */
	void markBackground() {
		foreground = false;
	}

	@Override
	public void onActivityResumed(Activity activity) {
		paused = false;
		// Moving between activities pauses one and resumes the next, so foreground is still true
		// here and no listener is called.
		boolean wasBackground = !foreground;
		foreground = true;
		if (wasBackground) {
			Util.logv(TAG, "went foreground");
			for (AppStateCallback listener : listeners) {
				listener.onForeground();
			}
		}
	}

	@Override
	public void onActivityPaused(Activity activity) {
		paused = true;
		new Handler(Looper.getMainLooper()).postDelayed(new BackgroundCheckRunnable(this), CHECK_DELAY);
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

	@Override
	public void onActivityStarted(Activity activity) {}

	@Override
	public void onActivityStopped(Activity activity) {}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

	@Override
	public void onActivityDestroyed(Activity activity) {}
}
