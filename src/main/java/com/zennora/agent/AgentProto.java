package com.zennora.agent;

import java.io.IOException;

public final class AgentProto {
    public static final class AgentInfo extends com.google.a.l<AgentInfo, AgentInfo.Builder> {
        private static volatile com.google.a.w<AgentInfo> PARSER;
        private static final AgentInfo DEFAULT_INSTANCE = new AgentInfo();
        private String appId = "";
        private String dhid = "";
        private String verCode = "";
        private String chanId = "";
        private String lang = "";
        private String imei = "";
        private String agent = "";

        static {
            DEFAULT_INSTANCE.d();
        }

        public static final class Builder extends com.google.a.l.a<AgentInfo, Builder> {
            private Builder() {
                super(AgentInfo.DEFAULT_INSTANCE);
            }

            public final Builder setAppId(String str) {
                b();
                if (str == null) {
                    throw new NullPointerException();
                }
                ((AgentInfo) this.a).appId = str;
                return this;
            }

            public final Builder setDhid(String str) {
                b();
                if (str == null) {
                    throw new NullPointerException();
                }
                ((AgentInfo) this.a).dhid = str;
                return this;
            }

            public final Builder setVerCode(String str) {
                b();
                if (str == null) {
                    throw new NullPointerException();
                }
                ((AgentInfo) this.a).verCode = str;
                return this;
            }

            public final Builder setChanId(String str) {
                b();
                if (str == null) {
                    throw new NullPointerException();
                }
                ((AgentInfo) this.a).chanId = str;
                return this;
            }

            public final Builder setLang(String str) {
                b();
                if (str == null) {
                    throw new NullPointerException();
                }
                ((AgentInfo) this.a).lang = str;
                return this;
            }

            public final Builder setImei(String str) {
                b();
                if (str == null) {
                    throw new NullPointerException();
                }
                ((AgentInfo) this.a).imei = str;
                return this;
            }

            public final Builder setAgent(String str) {
                b();
                if (str == null) {
                    throw new NullPointerException();
                }
                ((AgentInfo) this.a).agent = str;
                return this;
            }
        }

        private AgentInfo() {
        }

        // writes the non-empty fields
        @Override
        public final void a(com.google.a.g codedOutputStream) throws IOException {
            if (!this.appId.isEmpty()) {
                codedOutputStream.a(1, this.appId);
            }
            if (!this.dhid.isEmpty()) {
                codedOutputStream.a(2, this.dhid);
            }
            if (!this.verCode.isEmpty()) {
                codedOutputStream.a(3, this.verCode);
            }
            if (!this.chanId.isEmpty()) {
                codedOutputStream.a(4, this.chanId);
            }
            if (!this.lang.isEmpty()) {
                codedOutputStream.a(5, this.lang);
            }
            if (!this.imei.isEmpty()) {
                codedOutputStream.a(6, this.imei);
            }
            if (!this.agent.isEmpty()) {
                codedOutputStream.a(7, this.agent);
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
            if (!this.appId.isEmpty()) {
                i += com.google.a.g.b(1, this.appId);
            }
            if (!this.dhid.isEmpty()) {
                i += com.google.a.g.b(2, this.dhid);
            }
            if (!this.verCode.isEmpty()) {
                i += com.google.a.g.b(3, this.verCode);
            }
            if (!this.chanId.isEmpty()) {
                i += com.google.a.g.b(4, this.chanId);
            }
            if (!this.lang.isEmpty()) {
                i += com.google.a.g.b(5, this.lang);
            }
            if (!this.imei.isEmpty()) {
                i += com.google.a.g.b(6, this.imei);
            }
            if (!this.agent.isEmpty()) {
                i += com.google.a.g.b(7, this.agent);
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
                    result = new AgentInfo();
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
                    AgentInfo other = (AgentInfo) obj2;
                    this.appId = jVar.a(!this.appId.isEmpty(), this.appId, !other.appId.isEmpty(), other.appId);
                    this.dhid = jVar.a(!this.dhid.isEmpty(), this.dhid, !other.dhid.isEmpty(), other.dhid);
                    this.verCode = jVar.a(!this.verCode.isEmpty(), this.verCode, !other.verCode.isEmpty(), other.verCode);
                    this.chanId = jVar.a(!this.chanId.isEmpty(), this.chanId, !other.chanId.isEmpty(), other.chanId);
                    this.lang = jVar.a(!this.lang.isEmpty(), this.lang, !other.lang.isEmpty(), other.lang);
                    this.imei = jVar.a(!this.imei.isEmpty(), this.imei, !other.imei.isEmpty(), other.imei);
                    this.agent = jVar.a(!this.agent.isEmpty(), this.agent, !other.agent.isEmpty(), other.agent);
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
                                    this.appId = fVar.b();
                                    break;
                                case 18:
                                    this.dhid = fVar.b();
                                    break;
                                case 26:
                                    this.verCode = fVar.b();
                                    break;
                                case 34:
                                    this.chanId = fVar.b();
                                    break;
                                case 42:
                                    this.lang = fVar.b();
                                    break;
                                case 50:
                                    this.imei = fVar.b();
                                    break;
                                case 58:
                                    this.agent = fVar.b();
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
                        synchronized (AgentInfo.class) {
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
