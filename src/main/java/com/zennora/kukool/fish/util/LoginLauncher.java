/*
 * Chooses between the Facebook log-in flow and a log-out dialog, depending on AccessToken.b(), and
 * passes the dialog work to DialogHost.
 */
package com.zennora.kukool.fish.util;

import android.app.AlertDialog;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.zennora.kukool.fish.Flycar;

/**
 * Starts the Facebook login for Flycar.activity, or, with a token already active, offers to log
 * out instead.
 */
public class LoginLauncher {
	public void launch() {
		LoginManager loginManager = LoginManager.getInstance();
		if (AccessToken.b()) {
			new DialogHost().show(loginManager);
		} else {
			loginManager.logIn(Flycar.activity);
		}
	}

	/**
	 * Shows the log-out dialog on Flycar.activity's UI thread: Lua calls in on the GL thread, where
	 * no dialog can be built.
	 */
	static final class DialogHost implements Runnable {
		/**
		 * Set by show before runOnUiThread queues run, which reads it on the UI thread.
		 */
		private LoginManager loginManager;

		void show(LoginManager loginManager) {
			this.loginManager = loginManager;
			Flycar.activity.runOnUiThread(this);
		}

		@Override
		public void run() {
			// Only a positive button is set, so dismissing the dialog any other way calls no
			// listener.
			new AlertDialog.Builder(Flycar.activity)
					.setMessage("Logged in with Facebook")
					.setPositiveButton("Log out", new LoginDialogClickListener(this, loginManager))
					.show();
		}
	}
}
