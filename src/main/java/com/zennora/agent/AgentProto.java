/*
 * A hand-written protobuf-lite message with seven string fields describing the sending app and
 * device, numbered 1 to 7 on the wire. Values are set through the Builder, written by writeTo with
 * a size from getSerializedSize, and read back by the stream-merging branch of dynamicMethod,
 * which the protobuf runtime calls to create, merge, parse and look up the parser. Empty strings
 * count as unset everywhere, so writing, sizing, merging and parsing must all test the same
 * emptiness conditions for a message to round-trip.
 */
package com.zennora.agent;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class AgentProto {
    public static final class AgentInfo extends GeneratedMessageLite<AgentInfo, AgentInfo.Builder> {
        /**
         * Created lazily on the first parser request; volatile so other threads see the fully
         * built parser after the double-checked lock.
         */
        private static volatile Parser<AgentInfo> PARSER;
        /**
         * Shared prototype: newBuilder starts from it, and the default and post-parse branches of
         * dynamicMethod return it.
         */
        private static final AgentInfo DEFAULT_INSTANCE = new AgentInfo();
        /**
         * Fields start empty rather than null, which the isEmpty checks in writeTo,
         * getSerializedSize and the visitor rely on.
         */
        private String appId = "";
        private String dhid = "";
        private String verCode = "";
        private String chanId = "";
        private String lang = "";
        private String imei = "";
        private String agent = "";

        static {
            // Frozen at class load so the shared default cannot be changed in place; builders copy
            // it before writing.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<AgentInfo, Builder> {
            private Builder() {
                super(AgentInfo.DEFAULT_INSTANCE);
            }

            public final Builder setAppId(String value) {
                // copyOnWrite runs before the null check, so the builder already holds its own
                // copy when the call then throws. Null is rejected because every other method
                // assumes non-null strings.
                copyOnWrite();
                if (value == null) {
                    throw new NullPointerException();
                }
                this.instance.appId = value;
                return this;
            }

            public final Builder setDhid(String value) {
                copyOnWrite();
                if (value == null) {
                    throw new NullPointerException();
                }
                this.instance.dhid = value;
                return this;
            }

            public final Builder setVerCode(String value) {
                copyOnWrite();
                if (value == null) {
                    throw new NullPointerException();
                }
                this.instance.verCode = value;
                return this;
            }

            public final Builder setChanId(String value) {
                copyOnWrite();
                if (value == null) {
                    throw new NullPointerException();
                }
                this.instance.chanId = value;
                return this;
            }

            public final Builder setLang(String value) {
                copyOnWrite();
                if (value == null) {
                    throw new NullPointerException();
                }
                this.instance.lang = value;
                return this;
            }

            public final Builder setImei(String value) {
                copyOnWrite();
                if (value == null) {
                    throw new NullPointerException();
                }
                this.instance.imei = value;
                return this;
            }

            public final Builder setAgent(String value) {
                copyOnWrite();
                if (value == null) {
                    throw new NullPointerException();
                }
                this.instance.agent = value;
                return this;
            }
        }

        private AgentInfo() {
        }

        // writes the non-empty fields
        @Override
        public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            if (!this.appId.isEmpty()) {
                codedOutputStream.writeString(1, this.appId);
            }
            if (!this.dhid.isEmpty()) {
                codedOutputStream.writeString(2, this.dhid);
            }
            if (!this.verCode.isEmpty()) {
                codedOutputStream.writeString(3, this.verCode);
            }
            if (!this.chanId.isEmpty()) {
                codedOutputStream.writeString(4, this.chanId);
            }
            if (!this.lang.isEmpty()) {
                codedOutputStream.writeString(5, this.lang);
            }
            if (!this.imei.isEmpty()) {
                codedOutputStream.writeString(6, this.imei);
            }
            if (!this.agent.isEmpty()) {
                codedOutputStream.writeString(7, this.agent);
            }
        }

        // computes the serialized size once and caches it
        @Override
        public final int getSerializedSize() {
            // -1 means not yet computed. Nothing in this class resets the cached value, so it must
            // only be computed once the fields are final.
            int i = this.memoizedSerializedSize;
            if (i != -1) {
                return i;
            }
            i = 0;
            // Each term counts the tag, the length prefix and the UTF-8 bytes. The conditions must
            // mirror writeTo exactly, or the declared size will not match what is written.
            if (!this.appId.isEmpty()) {
                i += CodedOutputStream.computeStringSize(1, this.appId);
            }
            if (!this.dhid.isEmpty()) {
                i += CodedOutputStream.computeStringSize(2, this.dhid);
            }
            if (!this.verCode.isEmpty()) {
                i += CodedOutputStream.computeStringSize(3, this.verCode);
            }
            if (!this.chanId.isEmpty()) {
                i += CodedOutputStream.computeStringSize(4, this.chanId);
            }
            if (!this.lang.isEmpty()) {
                i += CodedOutputStream.computeStringSize(5, this.lang);
            }
            if (!this.imei.isEmpty()) {
                i += CodedOutputStream.computeStringSize(6, this.imei);
            }
            if (!this.agent.isEmpty()) {
                i += CodedOutputStream.computeStringSize(7, this.agent);
            }
            this.memoizedSerializedSize = i;
            return i;
        }

        public static Builder newBuilder() {
            // toBuilder asks dynamicMethod for a new Builder and seeds it from the default
            // instance, so every builder starts with all fields empty.
            return DEFAULT_INSTANCE.toBuilder();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            Object result = this;
            // METHODS maps the runtime's request kind to the case numbers below.
            switch (UploadProtoSwitchMap.METHODS[method.ordinal()]) {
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
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    AgentInfo other = (AgentInfo) arg1;
                    // The visitor receives each side's value with a has-flag equal to
                    // non-emptiness and returns the value to keep, so the merge and compare rules
                    // stay in the visitor.
                    this.appId = visitor.visitString(!this.appId.isEmpty(), this.appId, !other.appId.isEmpty(), other.appId);
                    this.dhid = visitor.visitString(!this.dhid.isEmpty(), this.dhid, !other.dhid.isEmpty(), other.dhid);
                    this.verCode = visitor.visitString(!this.verCode.isEmpty(), this.verCode, !other.verCode.isEmpty(), other.verCode);
                    this.chanId = visitor.visitString(!this.chanId.isEmpty(), this.chanId, !other.chanId.isEmpty(), other.chanId);
                    this.lang = visitor.visitString(!this.lang.isEmpty(), this.lang, !other.lang.isEmpty(), other.lang);
                    this.imei = visitor.visitString(!this.imei.isEmpty(), this.imei, !other.imei.isEmpty(), other.imei);
                    this.agent = visitor.visitString(!this.agent.isEmpty(), this.agent, !other.agent.isEmpty(), other.agent);
                    break;
                }
                case 6: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    boolean done = false;
                    while (!done) {
                        try {
                            // Each tag is fieldNumber << 3 | wireType, and strings have wire type
                            // 2. So field 1 is tag 10, field 2 is 18, and so on up to field 7 as
                            // 58.
                            int tag = input.readTag();
                            switch (tag) {
                                // Tag 0 signals end of input and stops the loop.
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    this.appId = input.readString();
                                    break;
                                case 18:
                                    this.dhid = input.readString();
                                    break;
                                case 26:
                                    this.verCode = input.readString();
                                    break;
                                case 34:
                                    this.chanId = input.readString();
                                    break;
                                case 42:
                                    this.lang = input.readString();
                                    break;
                                case 50:
                                    this.imei = input.readString();
                                    break;
                                case 58:
                                    this.agent = input.readString();
                                    break;
                                default:
                                    // Unknown fields are skipped so input with extra fields stays
                                    // readable; skipField returns false on an end-group tag, which
                                    // also ends this message.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wrapped in a RuntimeException that carries the partly filled
                            // message, so the caller can recover both the parse error and what was
                            // read.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Plain I/O errors are converted so callers see a single exception
                            // type.
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // after parsing, falls through and returns the default instance
                case 7:
                    result = DEFAULT_INSTANCE;
                    break;
                case 8:
                    // Double-checked locking: the unlocked read avoids synchronisation once the
                    // parser exists, and the locked recheck stops two threads from each creating
                    // one.
                    if (PARSER == null) {
                        synchronized (AgentInfo.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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
