/*
 * Fetches the newest SDK version string from a fixed HTTP endpoint for `DeprecationChecker`. On
 * HTTP 200 it reads the whole body, parses it as JSON and returns the `"result"` field only when
 * `"code"` equals `"0000"`; every other outcome returns null. The connection opened here is
 * disconnected in `finally`.
 */
package com.zennora.sdk.config.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public final class SdkVersionFetcher {

    static String fetchRemoteVersion() {
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL("https://open.vendor.example/api/sdkversion/get?product=aio").openConnection();
            // This call blocks until the response arrives, so it runs on the thread
            // `DeprecationChecker` is started on.
            if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                StringBuilder stringBuilder = new StringBuilder();
                InputStreamReader inputStreamReader = new InputStreamReader(httpURLConnection.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    stringBuilder.append(line).append("\n");
                }
                inputStreamReader.close();
                JSONObject json = new JSONObject(stringBuilder.toString());
                // `optString` with a null default gives null for a missing field, so the
                // constant-first `equals` cannot throw; a missing `"result"` also returns null.
                if ("0000".equals(json.optString("code", null))) {
                    return json.optString("result", null);
                }
            }
            return null;
        } catch (Throwable error) {
            // Network, parsing and I/O errors all end as null, which `DeprecationChecker` treats
            // as nothing to report.
            error.printStackTrace();
            return null;
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }
}
