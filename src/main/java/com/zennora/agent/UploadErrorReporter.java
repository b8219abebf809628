/*
 * Turns a failed binary upload into a "$u_err" tracking event. It records the HTTP status code
 * and, when there is a response body, its cleaned length and a preview of at most 200 characters.
 */
package com.zennora.agent;

import android.text.TextUtils;

import com.zennora.sdk.config.SdkConfig;

import java.util.HashMap;

final class UploadErrorReporter extends Task {
    final BinaryUploadRequest owner;
    final HttpException error;

    UploadErrorReporter(final BinaryUploadRequest owner, final HttpException error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public final void execute() {
        // get application context
        SdkConfig.getInstance().application.getApplicationContext();

        final HashMap<String, String> values = new HashMap<>();
        // The code is stored as a string because the event values map only holds strings.
        values.put("c", "" + error.code);
        if (!TextUtils.isEmpty(error.body)) {
            // Trimming and removing newlines happen before the length is taken, so "size" is the
            // cleaned length; a 350-character cleaned body gives size "350" and a 200-character
            // summary.
            final String body = error.body.trim().replaceAll("\n", "");
            values.put("size", "" + body.length());
            values.put("summary", body.length() > 200 ? body.substring(0, 200) : body);  // max 200
        }
        Tracker.reportEvent("$u_err", values, System.currentTimeMillis());
    }
}
