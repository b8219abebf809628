/*
 * Stand-in for Facebook sign-in's exception (the SDK is not rebuilt here).
 */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
