/*
 * Converts a hex string to its binary digits once, in the constructor, and returns them from
 * toString.
 */
package com.zennora.agent;

import java.math.BigInteger;

/** Shows a hex bit string (see DeviceStates) as its bits, highest first; "" if it is not hex. */
final class BitArray {
    private final String bits;

    BitArray(String hex) {
        String b;
        try {
            // Leading zeros are dropped, e.g. "0a" gives "1010".
            b = new BigInteger(hex, 16).toString(2);
        } catch (RuntimeException e) {
            b = "";
        }
        this.bits = b;
    }

    @Override
    public String toString() {
        return bits;
    }
}
