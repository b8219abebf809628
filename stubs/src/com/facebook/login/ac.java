/*
 * Stand-in for Facebook sign-in's login result callback (the SDK is not rebuilt here): it wraps a
 * FacebookCallback for the login request code; a success makes a new token current and hands it on.
 */
package com.facebook.login;

import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;

public class ac implements CallbackManagerImpl.Callback {
    private final CallbackManagerImpl.Callback delegate;

    public ac(LoginManager manager, FacebookCallback callback) {
        delegate = CallbackManagerImpl.forResult(callback, data -> AccessToken.current = new AccessToken());
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        delegate.onActivityResult(resultCode, data);
    }
}
