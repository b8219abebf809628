/*
 * Stand-in for Facebook sign-in's login manager (the SDK is not rebuilt here). A login starts the
 * sign-in activity for result under the login request code; c() logs out.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.internal.CallbackManagerImpl;

public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void logIn(Activity activity) {
        activity.startActivityForResult(new Intent(ACTION_LOGIN),
                CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode());
    }

    /** Logs out: no token is current any more. */
    public void c() {
        // Only the token is cleared; the SDK's log out also clears the current profile.
        AccessToken.current = null;
    }
}
