/*
 * Protocol-buffer lite message of sixteen string fields about the app, the device, its network and
 * location, plus ts, built with newBuilder and the Builder setters. writeTo and getSerializedSize
 * both walk the fields in declaration order as numbers 1 to 16 and leave out empty strings. The
 * parse loop in dynamicMethod maps the matching tags back, so adding or renumbering a field means
 * changing all three together. dynamicMethod is the single entry point the library calls for
 * creation, merging, parsing and the parser, chosen through UploadProtoSwitchMap.
 */
package com.zennora.agent;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class ReportProto {
    /**
     * The field order below fixes the field numbers: appId is 1, lang is 2, and so on through ts
     * at 16.
     */
    public static final class ReportInfo extends GeneratedMessageLite<ReportInfo, ReportInfo.Builder> {
        /**
         * Built on first request by case 8 with double-checked locking on the class; it is
         * volatile so that a thread seeing it non-null also sees it fully built.
         */
        private static volatile Parser<ReportInfo> PARSER;
        /**
         * Every field is empty. It is made immutable in the static block below, then used as the
         * builder's starting point and returned by cases 2 and 7.
         */
        private static final ReportInfo DEFAULT_INSTANCE = new ReportInfo();
        /**
         * Each field starts as "" and never holds null, because every setter throws on null and
         * readString yields a string. An empty value is not written, so "" and never set look the
         * same to a reader.
         */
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
            // Must run after DEFAULT_INSTANCE is assigned above; static initializers run in
            // textual order.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Obtained only through newBuilder, since the constructor is private; every setter returns
         * the builder so calls can be chained.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<ReportInfo, Builder> {
            private Builder() {
                super(ReportInfo.DEFAULT_INSTANCE);
            }

            /**
             * Field 1, written with tag 10. A null value throws NullPointerException, and ""
             * clears the field so it is left out of the encoding.
             */
            public final Builder setAppId(String value) {
                // copyOnWrite gives the builder its own message before any edit. It runs ahead of
                // the null check, so a rejected null leaves appId unchanged.
                copyOnWrite();
                if (value == null) {
                    throw new NullPointerException();
                }
                this.instance.appId = value;
                return this;
            }

            /**
             * Field 2, tag 18; same null and empty rules as setAppId.
             */
            public final Builder setLang(String value) {
                copyOnWrite();
                if (value == null) {
                    throw new NullPointerException();
                }
                this.instance.lang = value;
                return this;
            }

            /**
             * Field 3, tag 26; same null and empty rules as setAppId.
             */
            public final Builder setVerName(String value) {
                copyOnWrite();
                if (value == null) {
                    throw new NullPointerException();
                }
                this.instance.verName = value;
                return this;
            }

            /**
             * Field 4, tag 34; same null and empty rules as setAppId.
             */
            public final Builder setVerCode(String value) {
                copyOnWrite();
                if (value == null) {
                    throw new NullPointerException();
                }
                this.instance.verCode = value;
                return this;
            }

            /**
             * Field 5, tag 42; same null and empty rules as setAppId.
             */
            public final Builder setChanId(String value) {
                copyOnWrite();
                if (value == null) {
                    throw new NullPointerException();
                }
                this.instance.chanId = value;
                return this;
            }

            /**
             * Field 6, tag 50; same null and empty rules as setAppId.
             */
            public final Builder setImei(String value) {
                copyOnWrite();
                if (value == null) {
                    throw new NullPointerException();
                }
                this.instance.imei = value;
                return this;
            }

            /**
             * Field 7, tag 58; same null and empty rules as setAppId.
             */
            public final Builder setMac(String value) {
                copyOnWrite();
                if (value == null) {
                    throw new NullPointerException();
                }
                this.instance.mac = value;
                return this;
            }

            /**
             * Field 8, tag 66; same null and empty rules as setAppId.
             */
            public final Builder setDhid(String value) {
                copyOnWrite();
                if (value == null) {
                    throw new NullPointerException();
                }
                this.instance.dhid = value;
                return this;
            }

            /**
             * Field 9, tag 74; same null and empty rules as setAppId.
             */
            public final Builder setUhid(String value) {
                copyOnWrite();
                if (value == null) {
                    throw new NullPointerException();
                }
                this.instance.uhid = value;
                return this;
            }

            /**
             * Field 10, tag 82; same null and empty rules as setAppId.
             */
            public final Builder setCapBssid(String value) {
                copyOnWrite();
                if (value == null) {
                    throw new NullPointerException();
                }
                this.instance.capBssid = value;
                return this;
            }

            /**
             * Field 11, tag 90; same null and empty rules as setAppId.
             */
            public final Builder setCapSsid(String value) {
                copyOnWrite();
                if (value == null) {
                    throw new NullPointerException();
                }
                this.instance.capSsid = value;
                return this;
            }

            /**
             * Field 12, tag 98; same null and empty rules as setAppId.
             */
            public final Builder setNetModel(String value) {
                copyOnWrite();
                if (value == null) {
                    throw new NullPointerException();
                }
                this.instance.netModel = value;
                return this;
            }

            /**
             * Field 13, tag 106; same null and empty rules as setAppId.
             */
            public final Builder setMapSp(String value) {
                copyOnWrite();
                if (value == null) {
                    throw new NullPointerException();
                }
                this.instance.mapSp = value;
                return this;
            }

            /**
             * Field 14, tag 114; same null and empty rules as setAppId.
             */
            public final Builder setLongi(String value) {
                copyOnWrite();
                if (value == null) {
                    throw new NullPointerException();
                }
                this.instance.longi = value;
                return this;
            }

            /**
             * Field 15, tag 122; same null and empty rules as setAppId.
             */
            public final Builder setLati(String value) {
                copyOnWrite();
                if (value == null) {
                    throw new NullPointerException();
                }
                this.instance.lati = value;
                return this;
            }

            /**
             * Field 16, tag 130. It is the only field whose tag takes two bytes on the wire,
             * because 130 exceeds 127. Same null and empty rules as setAppId.
             */
            public final Builder setTs(String value) {
                copyOnWrite();
                if (value == null) {
                    throw new NullPointerException();
                }
                this.instance.ts = value;
                return this;
            }
        }

        /**
         * Private, so instances come only from the default instance, builders, parsing or case 1.
         */
        private ReportInfo() {
        }

        // writes the non-empty fields
        @Override
        public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            // Fields go out in ascending number, so equal messages always give the same bytes. A
            // field skipped here must also be skipped in getSerializedSize, or the size no longer
            // matches the bytes.
            if (!this.appId.isEmpty()) {
                codedOutputStream.writeString(1, this.appId);
            }
            if (!this.lang.isEmpty()) {
                codedOutputStream.writeString(2, this.lang);
            }
            if (!this.verName.isEmpty()) {
                codedOutputStream.writeString(3, this.verName);
            }
            if (!this.verCode.isEmpty()) {
                codedOutputStream.writeString(4, this.verCode);
            }
            if (!this.chanId.isEmpty()) {
                codedOutputStream.writeString(5, this.chanId);
            }
            if (!this.imei.isEmpty()) {
                codedOutputStream.writeString(6, this.imei);
            }
            if (!this.mac.isEmpty()) {
                codedOutputStream.writeString(7, this.mac);
            }
            if (!this.dhid.isEmpty()) {
                codedOutputStream.writeString(8, this.dhid);
            }
            if (!this.uhid.isEmpty()) {
                codedOutputStream.writeString(9, this.uhid);
            }
            if (!this.capBssid.isEmpty()) {
                codedOutputStream.writeString(10, this.capBssid);
            }
            if (!this.capSsid.isEmpty()) {
                codedOutputStream.writeString(11, this.capSsid);
            }
            if (!this.netModel.isEmpty()) {
                codedOutputStream.writeString(12, this.netModel);
            }
            if (!this.mapSp.isEmpty()) {
                codedOutputStream.writeString(13, this.mapSp);
            }
            if (!this.longi.isEmpty()) {
                codedOutputStream.writeString(14, this.longi);
            }
            if (!this.lati.isEmpty()) {
                codedOutputStream.writeString(15, this.lati);
            }
            // ts is field 16, so its header is the two-byte tag 130 followed by the length.
            if (!this.ts.isEmpty()) {
                codedOutputStream.writeString(16, this.ts);
            }
        }

        // computes the serialized size once and caches it
        @Override
        public final int getSerializedSize() {
            // -1 marks a size not yet computed; later calls return the stored sum.
            int i = this.memoizedSerializedSize;
            if (i != -1) {
                return i;
            }
            i = 0;
            // Example: appId "abc" adds 1 tag byte + 1 length byte + 3 = 5, and ts "1" adds 2 + 1
            // + 1 = 4. With all other fields empty the total is 9.
            if (!this.appId.isEmpty()) {
                i += CodedOutputStream.computeStringSize(1, this.appId);
            }
            if (!this.lang.isEmpty()) {
                i += CodedOutputStream.computeStringSize(2, this.lang);
            }
            if (!this.verName.isEmpty()) {
                i += CodedOutputStream.computeStringSize(3, this.verName);
            }
            if (!this.verCode.isEmpty()) {
                i += CodedOutputStream.computeStringSize(4, this.verCode);
            }
            if (!this.chanId.isEmpty()) {
                i += CodedOutputStream.computeStringSize(5, this.chanId);
            }
            if (!this.imei.isEmpty()) {
                i += CodedOutputStream.computeStringSize(6, this.imei);
            }
            if (!this.mac.isEmpty()) {
                i += CodedOutputStream.computeStringSize(7, this.mac);
            }
            if (!this.dhid.isEmpty()) {
                i += CodedOutputStream.computeStringSize(8, this.dhid);
            }
            if (!this.uhid.isEmpty()) {
                i += CodedOutputStream.computeStringSize(9, this.uhid);
            }
            if (!this.capBssid.isEmpty()) {
                i += CodedOutputStream.computeStringSize(10, this.capBssid);
            }
            if (!this.capSsid.isEmpty()) {
                i += CodedOutputStream.computeStringSize(11, this.capSsid);
            }
            if (!this.netModel.isEmpty()) {
                i += CodedOutputStream.computeStringSize(12, this.netModel);
            }
            if (!this.mapSp.isEmpty()) {
                i += CodedOutputStream.computeStringSize(13, this.mapSp);
            }
            if (!this.longi.isEmpty()) {
                i += CodedOutputStream.computeStringSize(14, this.longi);
            }
            if (!this.lati.isEmpty()) {
                i += CodedOutputStream.computeStringSize(15, this.lati);
            }
            if (!this.ts.isEmpty()) {
                i += CodedOutputStream.computeStringSize(16, this.ts);
            }
            this.memoizedSerializedSize = i;
            return i;
        }

        /**
         * Starts from the empty default instance, so any field not set stays "" and is not
         * encoded.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            Object result = this;
            // The case number comes from UploadProtoSwitchMap.METHODS indexed by the operation's
            // ordinal, the same table PidResponseProto uses. Case 1 makes an empty instance, 2 and
            // 7 return the shared default, 3 returns null, 4 returns a new Builder, 5 merges, 6
            // parses and 8 returns the parser.
            switch (UploadProtoSwitchMap.METHODS[method.ordinal()]) {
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
                    // Each field goes through the visitor with both values and their non-empty
                    // flags, and whatever it returns replaces this message's value. All sixteen
                    // fields must be listed here, or the missing one is not merged.
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    ReportInfo other = (ReportInfo) arg1;
                    this.appId = visitor.visitString(!this.appId.isEmpty(), this.appId, !other.appId.isEmpty(), other.appId);
                    this.lang = visitor.visitString(!this.lang.isEmpty(), this.lang, !other.lang.isEmpty(), other.lang);
                    this.verName = visitor.visitString(!this.verName.isEmpty(), this.verName, !other.verName.isEmpty(), other.verName);
                    this.verCode = visitor.visitString(!this.verCode.isEmpty(), this.verCode, !other.verCode.isEmpty(), other.verCode);
                    this.chanId = visitor.visitString(!this.chanId.isEmpty(), this.chanId, !other.chanId.isEmpty(), other.chanId);
                    this.imei = visitor.visitString(!this.imei.isEmpty(), this.imei, !other.imei.isEmpty(), other.imei);
                    this.mac = visitor.visitString(!this.mac.isEmpty(), this.mac, !other.mac.isEmpty(), other.mac);
                    this.dhid = visitor.visitString(!this.dhid.isEmpty(), this.dhid, !other.dhid.isEmpty(), other.dhid);
                    this.uhid = visitor.visitString(!this.uhid.isEmpty(), this.uhid, !other.uhid.isEmpty(), other.uhid);
                    this.capBssid = visitor.visitString(!this.capBssid.isEmpty(), this.capBssid, !other.capBssid.isEmpty(), other.capBssid);
                    this.capSsid = visitor.visitString(!this.capSsid.isEmpty(), this.capSsid, !other.capSsid.isEmpty(), other.capSsid);
                    this.netModel = visitor.visitString(!this.netModel.isEmpty(), this.netModel, !other.netModel.isEmpty(), other.netModel);
                    this.mapSp = visitor.visitString(!this.mapSp.isEmpty(), this.mapSp, !other.mapSp.isEmpty(), other.mapSp);
                    this.longi = visitor.visitString(!this.longi.isEmpty(), this.longi, !other.longi.isEmpty(), other.longi);
                    this.lati = visitor.visitString(!this.lati.isEmpty(), this.lati, !other.lati.isEmpty(), other.lati);
                    this.ts = visitor.visitString(!this.ts.isEmpty(), this.ts, !other.ts.isEmpty(), other.ts);
                    break;
                }
                // Reads tag by tag into this instance until readTag returns 0 at end of input.
                // Each expected tag is the field number times 8 plus wire type 2, so field 3 gives
                // 26 and field 16 gives 130.
                case 6: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // A repeated tag simply overwrites, so the last value in the bytes
                                // wins.
                                case 10:
                                    this.appId = input.readString();
                                    break;
                                case 18:
                                    this.lang = input.readString();
                                    break;
                                case 26:
                                    this.verName = input.readString();
                                    break;
                                case 34:
                                    this.verCode = input.readString();
                                    break;
                                case 42:
                                    this.chanId = input.readString();
                                    break;
                                case 50:
                                    this.imei = input.readString();
                                    break;
                                case 58:
                                    this.mac = input.readString();
                                    break;
                                case 66:
                                    this.dhid = input.readString();
                                    break;
                                case 74:
                                    this.uhid = input.readString();
                                    break;
                                case 82:
                                    this.capBssid = input.readString();
                                    break;
                                case 90:
                                    this.capSsid = input.readString();
                                    break;
                                case 98:
                                    this.netModel = input.readString();
                                    break;
                                case 106:
                                    this.mapSp = input.readString();
                                    break;
                                case 114:
                                    this.longi = input.readString();
                                    break;
                                case 122:
                                    this.lati = input.readString();
                                    break;
                                case 130:
                                    this.ts = input.readString();
                                    break;
                                // Unknown tags, including a known field number sent with another
                                // wire type, are skipped and their data dropped. skipField returns
                                // false on an end-group tag, which stops the loop.
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // after parsing, falls through and returns the default instance
                case 7:
                    result = DEFAULT_INSTANCE;
                    break;
                case 8:
                    // Checked once without the lock and again inside it, so two threads never both
                    // create a parser.
                    if (PARSER == null) {
                        synchronized (ReportInfo.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    result = PARSER;
                    break;
                // Any operation that the table maps outside 1 to 8 fails here.
                default:
                    throw new UnsupportedOperationException();
            }
            return result;
        }
    }
}
