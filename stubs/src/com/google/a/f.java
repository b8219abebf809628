/*
 * Stand-in for the obfuscated protobuf-lite input stream (com.google.a.f), on protobuf-javalite's
 * CodedInputStream: a() reads a tag (0 at the end), b() a string, b(tag) skips a field.
 */
package com.google.a;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;

public final class f {
    private final CodedInputStream in;

    f(CodedInputStream in) {
        this.in = in;
    }

    public int a() throws IOException {
        return in.readTag();
    }

    public String b() throws IOException {
        return in.readString();
    }

    public boolean b(int tag) throws IOException {
        return in.skipField(tag);
    }
}
