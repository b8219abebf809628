/*
 * Stand-in for Facebook sign-in's callback manager implementation (the SDK is not rebuilt here).
 * It keeps one callback per request code and turns an activity result into a FacebookCallback
 * call: an "error" extra is an error, RESULT_OK a success, anything else a cancel.
 */
package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class CallbackManagerImpl implements CallbackManager {
    public static final String ERROR = "error";

    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }

    public enum RequestCodeOffset {
        Login, Share, GameRequest;

        /**
         * The base is fixed at 0xface here, so Login, Share and GameRequest give 0xface, 0xface +
         * 1 and 0xface + 2; the SDK adds each constant's offset to FacebookSdk's configurable
         * callback request code offset, which only defaults to 0xface.
         */
        public int toRequestCode() {
            return 0xface + ordinal();
        }
    }

    private final Map<Integer, Callback> callbacks = new HashMap<>();

    public void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean a(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        if (callback == null) {
            return false;
        }
        callback.onActivityResult(resultCode, data);
        return true;
    }

    /** A Callback that hands a result to callback; success builds its result from the data. */
    public static Callback forResult(FacebookCallback callback, Function<Intent, Object> success) {
        return (resultCode, data) -> {
            String error = data == null ? null : data.getStringExtra(ERROR);
            if (error != null) {
                callback.onError(new FacebookException(error));
            } else if (resultCode == Activity.RESULT_OK) {
                callback.onSuccess(success.apply(data));
            } else {
                callback.onCancel();
            }
        };
    }
}
