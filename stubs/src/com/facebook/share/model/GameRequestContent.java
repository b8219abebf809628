/*
 * Stand-in for Facebook sharing's game request content (the SDK is not rebuilt here): a link (a)
 * and a message (d).
 */
package com.facebook.share.model;

public class GameRequestContent {
    public final String a, d;

    GameRequestContent(Builder builder) {
        a = builder.a;
        d = builder.d;
    }

    public static class Builder {
        public String a, d;

        public GameRequestContent build() {
            return new GameRequestContent(this);
        }
    }
}
