/*
 * Stand-in for Facebook sharing's game request dialog (the SDK is not rebuilt here). show starts
 * the request activity for result under the game request code, with the message and link as
 * extras; a success takes the request id and recipients from the result's extras (no recipients
 * extra gives an empty list).
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;
import java.util.List;

public class GameRequestDialog {
    public static final String ACTION_REQUEST = "com.facebook.GAME_REQUEST";
    public static final String MESSAGE = "message", LINK = "link", REQUEST = "request", TO = "to";
    private static final int REQUEST_CODE = CallbackManagerImpl.RequestCodeOffset.GameRequest.toRequestCode();
    private final Activity activity;

    public GameRequestDialog(Activity activity) {
        this.activity = activity;
    }

    /** Whether the dialog can be shown: the stand-in always can. */
    public static boolean d() {
        return true;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(REQUEST_CODE, CallbackManagerImpl.forResult(callback,
                data -> new Result(data.getStringExtra(REQUEST), data.getStringArrayListExtra(TO))));
    }

    public void show(GameRequestContent content) {
        activity.startActivityForResult(new Intent(ACTION_REQUEST)
                .putExtra(MESSAGE, content.d).putExtra(LINK, content.a), REQUEST_CODE);
    }

    public static class Result {
        /** The request id. */
        public final String a;
        /** The recipients. */
        public final List<String> b;

        Result(String requestId, List<String> recipients) {
            a = requestId;
            b = recipients != null ? recipients : new ArrayList<String>();
        }
    }
}
