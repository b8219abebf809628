/*
 * Click handler for a LoginLauncher dialog that calls c() on the LoginManager it was given,
 * whichever button is pressed.
 */
package com.zennora.kukool.fish.util;

import android.content.DialogInterface;

import com.facebook.login.LoginManager;

final class LoginDialogClickListener
implements DialogInterface.OnClickListener
{
 LoginDialogClickListener(LoginLauncher.DialogHost dialogHost, LoginManager manager)
 {
   this.host = dialogHost;
   this.loginManager = manager;
 }

 public final void onClick(DialogInterface dialog, int which)
 {
	   this.loginManager.c();
 }
 final LoginLauncher.DialogHost host;
 final LoginManager loginManager;
}
