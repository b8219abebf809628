package com.zennora.agent;

import java.io.IOException;

public final class PidResponseProto {
    public static final class PidResponse extends com.google.a.l<PidResponse, PidResponse.Builder> {
        private static volatile com.google.a.w<PidResponse> PARSER;
        private static final PidResponse DEFAULT_INSTANCE = new PidResponse();
        String code = "";
        String msg = "";

        static {
            DEFAULT_INSTANCE.d();
        }

        public static final class Builder extends com.google.a.l.a<PidResponse, Builder> {
            private Builder() {
                super(PidResponse.DEFAULT_INSTANCE);
            }
        }

        private PidResponse() {
        }

        public static PidResponse parseFrom(byte[] data) throws com.google.a.n {
            return com.google.a.l.a(DEFAULT_INSTANCE, data);
        }

        // writes the non-empty fields
        @Override
        public final void a(com.google.a.g codedOutputStream) throws IOException {
            if (!this.code.isEmpty()) {
                codedOutputStream.a(1, this.code);
            }
            if (!this.msg.isEmpty()) {
                codedOutputStream.a(2, this.msg);
            }
        }

        // computes the serialized size once and caches it
        @Override
        public final int i() {
            int i = this.c;
            if (i != -1) {
                return i;
            }
            i = 0;
            if (!this.code.isEmpty()) {
                i += com.google.a.g.b(1, this.code);
            }
            if (!this.msg.isEmpty()) {
                i += com.google.a.g.b(2, this.msg);
            }
            this.c = i;
            return i;
        }

        @Override
        protected final Object a(int method, Object obj, Object obj2) {
            Object result = this;
            switch (UploadProtoSwitchMap.METHODS[method - 1]) {
                case 1:
                    result = new PidResponse();
                    break;
                case 2:
                    result = DEFAULT_INSTANCE;
                    break;
                case 3:
                    result = null;
                    break;
                case 4:
                    result = new Builder();
                    break;
                case 5: {
                    com.google.a.l.j jVar = (com.google.a.l.j) obj;
                    PidResponse other = (PidResponse) obj2;
                    this.code = jVar.a(!this.code.isEmpty(), this.code, !other.code.isEmpty(), other.code);
                    this.msg = jVar.a(!this.msg.isEmpty(), this.msg, !other.msg.isEmpty(), other.msg);
                    break;
                }
                case 6: {
                    com.google.a.f fVar = (com.google.a.f) obj;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = fVar.a();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    this.code = fVar.b();
                                    break;
                                case 18:
                                    this.msg = fVar.b();
                                    break;
                                default:
                                    if (!fVar.b(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (com.google.a.n e) {
                            e.a = this;
                            throw new RuntimeException(e);
                        } catch (IOException e2) {
                            com.google.a.n e = new com.google.a.n(e2.getMessage());
                            e.a = this;
                            throw new RuntimeException(e);
                        }
                    }
                }
                // after parsing, falls through and returns the default instance
                case 7:
                    result = DEFAULT_INSTANCE;
                    break;
                case 8:
                    if (PARSER == null) {
                        synchronized (PidResponse.class) {
                            if (PARSER == null) {
                                PARSER = new com.google.a.l.b<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    result = PARSER;
                    break;
                default:
                    throw new UnsupportedOperationException();
            }
            return result;
        }
    }
}
