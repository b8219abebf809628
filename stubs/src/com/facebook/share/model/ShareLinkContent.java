/*
 * Stand-in for Facebook sharing's link content (the SDK is not rebuilt here). Nothing reads what
 * it builds.
 */
package com.facebook.share.model;

public class ShareLinkContent extends ShareContent {
    public static class Builder extends ShareContent.Builder {
        public String h;

        public ShareLinkContent build() {
            // The built content keeps none of the builder's values, unlike the SDK's, which keeps
            // its link.
            return new ShareLinkContent();
        }
    }
}
