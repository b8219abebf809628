/*
 * Stand-in for Facebook sharing's share content (the SDK is not rebuilt here).
 */
package com.facebook.share.model;

import android.net.Uri;

public class ShareContent {
    public static class Builder {
        public Uri a;
    }
}
