/*
 * Stand-in for the obfuscated protobuf-lite runtime's message base class (com.google.a.l) that
 * the agent's messages extend. The wire format is left to protobuf-javalite's CodedOutputStream
 * and CodedInputStream. Members: c (cached size), b() (bytes), d() (make immutable), f() (new
 * builder), a(T, byte[]) (parse), and the nested builder a, parser b, merge visitor h, method
 * constants i and visitor j.
 */
package com.google.a;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public abstract class l<M extends l<M, B>, B extends l.a<M, B>> implements u {
    protected int c = -1;

    public abstract void a(g out) throws IOException;

    public abstract int i();

    protected abstract Object a(int method, Object obj, Object obj2);

    public final byte[] b() {
        byte[] bytes = new byte[i()];
        try {
            a(new g(CodedOutputStream.newInstance(bytes)));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return bytes;
    }

    protected final void d() {
        a(i.d, null, null);
    }

    @SuppressWarnings("unchecked")
    public final B f() {
        return (B) a(i.f, null, null);
    }

    // the messages' parse case (merge from the stream) wraps n in a RuntimeException: it is unwrapped here
    @SuppressWarnings("unchecked")
    protected static <T extends l<T, ?>> T a(T defaultInstance, byte[] data) throws n {
        T message = (T) defaultInstance.a(i.e, null, null);
        try {
            message.a(i.c, new f(CodedInputStream.newInstance(data)), null);
        } catch (RuntimeException e) {
            if (e.getCause() instanceof n) {
                throw (n) e.getCause();
            }
            throw e;
        }
        message.d();
        return message;
    }

    public abstract static class a<M extends l<M, B>, B extends a<M, B>> {
        protected M a;
        private boolean built;

        @SuppressWarnings("unchecked")
        protected a(M defaultInstance) {
            this.a = (M) defaultInstance.a(i.e, null, null);
        }

        // copy on write: a built message is never changed
        @SuppressWarnings("unchecked")
        protected final void b() {
            if (built) {
                M copy = (M) a.a(i.e, null, null);
                copy.a(i.b, h.a, a);
                a = copy;
                built = false;
            }
        }

        public final M c() {
            return f();
        }

        public final M f() {
            a.d();
            built = true;
            return a;
        }
    }

    public static class b<T extends l<T, ?>> implements w<T> {
        public b(T defaultInstance) {
        }
    }

    public interface j {
        String a(boolean has, String value, boolean otherHas, String otherValue);
    }

    public static final class h implements j {
        public static final h a = new h();

        @Override
        public String a(boolean has, String value, boolean otherHas, String otherValue) {
            return otherHas ? otherValue : value;
        }
    }

    public static final class i {
        public static final int a = 1;
        public static final int b = 2;
        public static final int c = 3;
        public static final int d = 4;
        public static final int e = 5;
        public static final int f = 6;
        public static final int g = 7;
        public static final int h = 8;

        public static int[] a() {
            return new int[]{a, b, c, d, e, f, g, h};
        }
    }
}
