package com.zennora.agent;

import java.io.IOException;

public final class ReportProto {
    public static final class ReportInfo extends com.google.a.l<ReportInfo, ReportInfo.Builder> {
        private static volatile com.google.a.w<ReportInfo> PARSER;
        private static final ReportInfo DEFAULT_INSTANCE = new ReportInfo();
        private String appId = "";
        private String lang = "";
        private String verName = "";
        private String verCode = "";
        private String chanId = "";
        private String imei = "";
        private String mac = "";
        private String dhid = "";
        private String uhid = "";
        private String capBssid = "";
        private String capSsid = "";
        private String netModel = "";
        private String mapSp = "";
        private String longi = "";
        private String lati = "";
        private String ts = "";

        static {
            DEFAULT_INSTANCE.d();
        }

        public static final class Builder extends com.google.a.l.a<ReportInfo, Builder> {
            private Builder() {
                super(ReportInfo.DEFAULT_INSTANCE);
            }

            public final Builder setAppId(String str) {
                b();
                if (str == null) {
                    throw new NullPointerException();
                }
                ((ReportInfo) this.a).appId = str;
                return this;
            }

            public final Builder setLang(String str) {
                b();
                if (str == null) {
                    throw new NullPointerException();
                }
                ((ReportInfo) this.a).lang = str;
                return this;
            }

            public final Builder setVerName(String str) {
                b();
                if (str == null) {
                    throw new NullPointerException();
                }
                ((ReportInfo) this.a).verName = str;
                return this;
            }

            public final Builder setVerCode(String str) {
                b();
                if (str == null) {
                    throw new NullPointerException();
                }
                ((ReportInfo) this.a).verCode = str;
                return this;
            }

            public final Builder setChanId(String str) {
                b();
                if (str == null) {
                    throw new NullPointerException();
                }
                ((ReportInfo) this.a).chanId = str;
                return this;
            }

            public final Builder setImei(String str) {
                b();
                if (str == null) {
                    throw new NullPointerException();
                }
                ((ReportInfo) this.a).imei = str;
                return this;
            }

            public final Builder setMac(String str) {
                b();
                if (str == null) {
                    throw new NullPointerException();
                }
                ((ReportInfo) this.a).mac = str;
                return this;
            }

            public final Builder setDhid(String str) {
                b();
                if (str == null) {
                    throw new NullPointerException();
                }
                ((ReportInfo) this.a).dhid = str;
                return this;
            }

            public final Builder setUhid(String str) {
                b();
                if (str == null) {
                    throw new NullPointerException();
                }
                ((ReportInfo) this.a).uhid = str;
                return this;
            }

            public final Builder setCapBssid(String str) {
                b();
                if (str == null) {
                    throw new NullPointerException();
                }
                ((ReportInfo) this.a).capBssid = str;
                return this;
            }

            public final Builder setCapSsid(String str) {
                b();
                if (str == null) {
                    throw new NullPointerException();
                }
                ((ReportInfo) this.a).capSsid = str;
                return this;
            }

            public final Builder setNetModel(String str) {
                b();
                if (str == null) {
                    throw new NullPointerException();
                }
                ((ReportInfo) this.a).netModel = str;
                return this;
            }

            public final Builder setMapSp(String str) {
                b();
                if (str == null) {
                    throw new NullPointerException();
                }
                ((ReportInfo) this.a).mapSp = str;
                return this;
            }

            public final Builder setLongi(String str) {
                b();
                if (str == null) {
                    throw new NullPointerException();
                }
                ((ReportInfo) this.a).longi = str;
                return this;
            }

            public final Builder setLati(String str) {
                b();
                if (str == null) {
                    throw new NullPointerException();
                }
                ((ReportInfo) this.a).lati = str;
                return this;
            }

            public final Builder setTs(String str) {
                b();
                if (str == null) {
                    throw new NullPointerException();
                }
                ((ReportInfo) this.a).ts = str;
                return this;
            }
        }

        private ReportInfo() {
        }

        // writes the non-empty fields
        @Override
        public final void a(com.google.a.g codedOutputStream) throws IOException {
            if (!this.appId.isEmpty()) {
                codedOutputStream.a(1, this.appId);
            }
            if (!this.lang.isEmpty()) {
                codedOutputStream.a(2, this.lang);
            }
            if (!this.verName.isEmpty()) {
                codedOutputStream.a(3, this.verName);
            }
            if (!this.verCode.isEmpty()) {
                codedOutputStream.a(4, this.verCode);
            }
            if (!this.chanId.isEmpty()) {
                codedOutputStream.a(5, this.chanId);
            }
            if (!this.imei.isEmpty()) {
                codedOutputStream.a(6, this.imei);
            }
            if (!this.mac.isEmpty()) {
                codedOutputStream.a(7, this.mac);
            }
            if (!this.dhid.isEmpty()) {
                codedOutputStream.a(8, this.dhid);
            }
            if (!this.uhid.isEmpty()) {
                codedOutputStream.a(9, this.uhid);
            }
            if (!this.capBssid.isEmpty()) {
                codedOutputStream.a(10, this.capBssid);
            }
            if (!this.capSsid.isEmpty()) {
                codedOutputStream.a(11, this.capSsid);
            }
            if (!this.netModel.isEmpty()) {
                codedOutputStream.a(12, this.netModel);
            }
            if (!this.mapSp.isEmpty()) {
                codedOutputStream.a(13, this.mapSp);
            }
            if (!this.longi.isEmpty()) {
                codedOutputStream.a(14, this.longi);
            }
            if (!this.lati.isEmpty()) {
                codedOutputStream.a(15, this.lati);
            }
            if (!this.ts.isEmpty()) {
                codedOutputStream.a(16, this.ts);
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
            if (!this.lang.isEmpty()) {
                i += com.google.a.g.b(2, this.lang);
            }
            if (!this.verName.isEmpty()) {
                i += com.google.a.g.b(3, this.verName);
            }
            if (!this.verCode.isEmpty()) {
                i += com.google.a.g.b(4, this.verCode);
            }
            if (!this.chanId.isEmpty()) {
                i += com.google.a.g.b(5, this.chanId);
            }
            if (!this.imei.isEmpty()) {
                i += com.google.a.g.b(6, this.imei);
            }
            if (!this.mac.isEmpty()) {
                i += com.google.a.g.b(7, this.mac);
            }
            if (!this.dhid.isEmpty()) {
                i += com.google.a.g.b(8, this.dhid);
            }
            if (!this.uhid.isEmpty()) {
                i += com.google.a.g.b(9, this.uhid);
            }
            if (!this.capBssid.isEmpty()) {
                i += com.google.a.g.b(10, this.capBssid);
            }
            if (!this.capSsid.isEmpty()) {
                i += com.google.a.g.b(11, this.capSsid);
            }
            if (!this.netModel.isEmpty()) {
                i += com.google.a.g.b(12, this.netModel);
            }
            if (!this.mapSp.isEmpty()) {
                i += com.google.a.g.b(13, this.mapSp);
            }
            if (!this.longi.isEmpty()) {
                i += com.google.a.g.b(14, this.longi);
            }
            if (!this.lati.isEmpty()) {
                i += com.google.a.g.b(15, this.lati);
            }
            if (!this.ts.isEmpty()) {
                i += com.google.a.g.b(16, this.ts);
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
                    result = new ReportInfo();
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
                    ReportInfo other = (ReportInfo) obj2;
                    this.appId = jVar.a(!this.appId.isEmpty(), this.appId, !other.appId.isEmpty(), other.appId);
                    this.lang = jVar.a(!this.lang.isEmpty(), this.lang, !other.lang.isEmpty(), other.lang);
                    this.verName = jVar.a(!this.verName.isEmpty(), this.verName, !other.verName.isEmpty(), other.verName);
                    this.verCode = jVar.a(!this.verCode.isEmpty(), this.verCode, !other.verCode.isEmpty(), other.verCode);
                    this.chanId = jVar.a(!this.chanId.isEmpty(), this.chanId, !other.chanId.isEmpty(), other.chanId);
                    this.imei = jVar.a(!this.imei.isEmpty(), this.imei, !other.imei.isEmpty(), other.imei);
                    this.mac = jVar.a(!this.mac.isEmpty(), this.mac, !other.mac.isEmpty(), other.mac);
                    this.dhid = jVar.a(!this.dhid.isEmpty(), this.dhid, !other.dhid.isEmpty(), other.dhid);
                    this.uhid = jVar.a(!this.uhid.isEmpty(), this.uhid, !other.uhid.isEmpty(), other.uhid);
                    this.capBssid = jVar.a(!this.capBssid.isEmpty(), this.capBssid, !other.capBssid.isEmpty(), other.capBssid);
                    this.capSsid = jVar.a(!this.capSsid.isEmpty(), this.capSsid, !other.capSsid.isEmpty(), other.capSsid);
                    this.netModel = jVar.a(!this.netModel.isEmpty(), this.netModel, !other.netModel.isEmpty(), other.netModel);
                    this.mapSp = jVar.a(!this.mapSp.isEmpty(), this.mapSp, !other.mapSp.isEmpty(), other.mapSp);
                    this.longi = jVar.a(!this.longi.isEmpty(), this.longi, !other.longi.isEmpty(), other.longi);
                    this.lati = jVar.a(!this.lati.isEmpty(), this.lati, !other.lati.isEmpty(), other.lati);
                    this.ts = jVar.a(!this.ts.isEmpty(), this.ts, !other.ts.isEmpty(), other.ts);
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
                                    this.lang = fVar.b();
                                    break;
                                case 26:
                                    this.verName = fVar.b();
                                    break;
                                case 34:
                                    this.verCode = fVar.b();
                                    break;
                                case 42:
                                    this.chanId = fVar.b();
                                    break;
                                case 50:
                                    this.imei = fVar.b();
                                    break;
                                case 58:
                                    this.mac = fVar.b();
                                    break;
                                case 66:
                                    this.dhid = fVar.b();
                                    break;
                                case 74:
                                    this.uhid = fVar.b();
                                    break;
                                case 82:
                                    this.capBssid = fVar.b();
                                    break;
                                case 90:
                                    this.capSsid = fVar.b();
                                    break;
                                case 98:
                                    this.netModel = fVar.b();
                                    break;
                                case 106:
                                    this.mapSp = fVar.b();
                                    break;
                                case 114:
                                    this.longi = fVar.b();
                                    break;
                                case 122:
                                    this.lati = fVar.b();
                                    break;
                                case 130:
                                    this.ts = fVar.b();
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
                        synchronized (ReportInfo.class) {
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
