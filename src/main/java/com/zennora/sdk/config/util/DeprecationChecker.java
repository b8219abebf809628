/*
 * Runs on its own thread, started by `AdiosInitTask`. Only for debuggable apps, it fetches the
 * latest version string over the network and logs a boxed warning when that version is newer than
 * the local one. Every error is swallowed, so the thread ends silently.
 */
package com.zennora.sdk.config.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public final class DeprecationChecker implements Runnable {
    final String version;
    final Context context;

    public DeprecationChecker(Context context, String version) {
        this.context = context;
        this.version = version;
    }

    @Override
    public final void run() {
        try {
            boolean isDebuggable;
            String remoteVersion;
            // ApplicationInfo.FLAG_DEBUGGABLE
            if ((this.context.getApplicationContext().getApplicationInfo().flags & 2) != 0) {
                isDebuggable = true;
            } else {
                isDebuggable = false;
            }
            // Non-debuggable builds make no network call; `remoteVersion` stays null and nothing
            // is logged.
            if (isDebuggable) {
                remoteVersion = SdkVersionFetcher.fetchRemoteVersion();
            } else {
                remoteVersion = null;
            }
            if (!TextUtils.isEmpty(remoteVersion)) {
                String localVersion = this.version;
                String[] remoteParts = remoteVersion.split("\\.");
                String[] localParts = localVersion.split("\\.");
                int i = 0;
                while (i < remoteParts.length && i < localParts.length && remoteParts[i].equals(localParts[i])) {
                    i++;
                }
                boolean isNewer = i < remoteParts.length && i < localParts.length ? Integer.signum(Integer.valueOf(remoteParts[i]).compareTo(Integer.valueOf(localParts[i]))) > 0 : Integer.signum(remoteParts.length - localParts.length) > 0;
                if (isNewer) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(" \n##################################################################\n");
                    sb.append("# Current wifi open sdk is deprecated, please update to " + remoteVersion + "!!! #\n");
                    sb.append("# Current wifi open sdk is deprecated, please update to " + remoteVersion + "!!! #\n");
                    sb.append("# Current wifi open sdk is deprecated, please update to " + remoteVersion + "!!! #\n");
                    sb.append("# You can download it from https://open.vendor.example/#/download      #\n");
                    sb.append("##################################################################\n\n");
                    Log.e("WK", sb.toString());
                }
            }
        } catch (Throwable ignored) {
        }
    }
}
