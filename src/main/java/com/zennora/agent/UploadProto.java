package com.zennora.agent;

import java.io.IOException;

public final class UploadProto {
    public interface UploadMessageOrBuilder extends com.google.a.u {
    }

    public static final class UploadMessage extends com.google.a.l<UploadMessage, UploadMessage.Builder> implements UploadMessageOrBuilder {
        private static volatile com.google.a.w<UploadMessage> PARSER;
        private static final UploadMessage DEFAULT_INSTANCE = new UploadMessage();
        private String dcType = "";
        private String msg = "";

        static {
            DEFAULT_INSTANCE.d();
        }

        public static final class Builder extends com.google.a.l.a<UploadMessage, Builder> implements UploadMessageOrBuilder {
            private Builder() {
                super(UploadMessage.DEFAULT_INSTANCE);
            }

            public final Builder setDcType(String str) {
                b();
                if (str == null) {
                    throw new NullPointerException();
                }
                ((UploadMessage) this.a).dcType = str;
                return this;
            }

            public final Builder setMsg(String str) {
                b();
                if (str == null) {
                    throw new NullPointerException();
                }
                ((UploadMessage) this.a).msg = str;
                return this;
            }
        }

        private UploadMessage() {
        }

        // writes the non-empty fields
        @Override
        public final void a(com.google.a.g codedOutputStream) throws IOException {
            if (!this.dcType.isEmpty()) {
                codedOutputStream.a(1, this.dcType);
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
            if (!this.dcType.isEmpty()) {
                i = com.google.a.g.b(1, this.dcType) + 0;
            }
            if (!this.msg.isEmpty()) {
                i += com.google.a.g.b(2, this.msg);
            }
            this.c = i;
            return i;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.f();
        }

        @Override
        protected final Object a(int method, Object obj, Object obj2) {
            Object result = this;
            switch (UploadProtoSwitchMap.METHODS[method - 1]) {
                case 1:
                    result = new UploadMessage();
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
                    UploadMessage uploadMessage = (UploadMessage) obj2;
                    this.dcType = jVar.a(!this.dcType.isEmpty(), this.dcType, !uploadMessage.dcType.isEmpty(), uploadMessage.dcType);
                    this.msg = jVar.a(!this.msg.isEmpty(), this.msg, !uploadMessage.msg.isEmpty(), uploadMessage.msg);
                    com.google.a.l.h mergeVisitor = com.google.a.l.h.a;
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
                                    this.dcType = fVar.b();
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
                        synchronized (UploadMessage.class) {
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
