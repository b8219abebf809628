/*
 * Encodes bytes to a Base64 string with the JDK encoder.
 */
package com.zennora.sdk.config.util;

public final class Base64 {
    /** Standard alphabet with padding, on one line. */
    public static String encodeBytes(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
