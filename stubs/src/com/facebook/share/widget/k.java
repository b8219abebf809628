/*
 * Stand-in for Facebook sharing's share dialog (the SDK is not rebuilt here). The app only
 * registers its callback, under the share request code.
 */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;

public class k {
    public k(Activity activity) {
    }

    public void a(CallbackManager callbackManager, FacebookCallback callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(
                CallbackManagerImpl.RequestCodeOffset.Share.toRequestCode(),
                CallbackManagerImpl.forResult(callback, data -> null));
    }
}
