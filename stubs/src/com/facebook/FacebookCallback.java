/*
 * Stand-in for Facebook sign-in's result callback (the SDK is not rebuilt here).
 */
package com.facebook;

public interface FacebookCallback {
    void onSuccess(Object result);

    void onCancel();

    void onError(FacebookException error);
}
