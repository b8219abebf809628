/*
 * Stand-in for the obfuscated protobuf-lite output stream (com.google.a.g), on protobuf-javalite's
 * CodedOutputStream: a(field, value) writes a string field, b(field, value) gives its size.
 */
package com.google.a;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public final class g {
    private final CodedOutputStream out;

    g(CodedOutputStream out) {
        this.out = out;
    }

    public void a(int field, String value) throws IOException {
        out.writeString(field, value);
    }

    public static int b(int field, String value) {
        return CodedOutputStream.computeStringSize(field, value);
    }
}
