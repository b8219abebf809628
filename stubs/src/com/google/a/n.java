/*
 * Stand-in for the obfuscated protobuf-lite parse error (com.google.a.n); a is the message being
 * parsed.
 */
package com.google.a;

import java.io.IOException;

public class n extends IOException {
    public u a;

    public n(String message) {
        super(message);
    }
}
