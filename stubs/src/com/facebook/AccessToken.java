/*
 * Stand-in for Facebook sign-in's access token (the SDK is not rebuilt here). A successful login
 * makes a token current; a log out clears it.
 */
package com.facebook;

public class AccessToken {
    public static AccessToken current;

    /** The current token, or null. */
    public static AccessToken a() {
        return current;
    }

    /** Whether a current token is active. */
    public static boolean b() {
        return current != null;
    }
}
