/*
 * Turns an HTTP upload failure into a "$u_err" tracking event. The status code is always included.
 * For a non-empty body, the event also gets the body's trimmed length and a summary cut to its
 * first 200 characters.
 */
package com.zennora.agent;

import android.text.TextUtils;

import com.zennora.sdk.config.SdkConfig;

import java.util.HashMap;

final class ErrorReportTask extends Task {
    final HttpException error;
    final UploadRequest uploader;

    ErrorReportTask(UploadRequest uploadRequest, HttpException error) {
        this.uploader = uploadRequest;
        this.error = error;
    }

    @Override
    public final void execute() {
        SdkConfig.getInstance().application.getApplicationContext();
        HashMap<String, String> map = new HashMap<>();
        map.put("c", "" + this.error.code);
        if (!TextUtils.isEmpty(this.error.body)) {
            String body = this.error.body.trim().replaceAll("", "");
            map.put("size", "" + body.length());
            String summary = body;
            // Example: a 350-character trimmed body reports size 350 and a 200-character summary,
            // while a 120-character body is sent whole.
            if (summary.length() > 200) {
                summary = summary.substring(0, 200);
            }
            map.put("summary", summary);
        }
        Tracker.reportEvent("$u_err", map, System.currentTimeMillis());
    }
}
