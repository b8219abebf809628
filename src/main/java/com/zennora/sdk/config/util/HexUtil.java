/*
 * Renders bytes as lower-case hex text.
 */
package com.zennora.sdk.config.util;

public final class HexUtil {
    /** Two lower-case hex digits per byte, so a 16-byte MD5 gives 32 characters. */
    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The mask is needed because bytes are signed: 0xF0 >> 4 is -1, and & 0xf turns it
            // into 15, "f".
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
