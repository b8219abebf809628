/*
 * Protocol-buffer lite message with two strings, code and msg, decoded from response bytes through
 * parseFrom. Parsing runs the tag loop in dynamicMethod, which fills a fresh instance. writeTo and
 * getSerializedSize encode the same two fields under the same numbers and leave out empty ones, so
 * these three must change together. The Builder has no setters, so values come only from parsing
 * or merging.
 */
package com.zennora.agent;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class PidResponseProto {
    public static final class PidResponse extends GeneratedMessageLite<PidResponse, PidResponse.Builder> {
        /**
         * Created lazily by case 8 under the class lock; it is volatile so that other threads see
         * it once it is published.
         */
        private static volatile Parser<PidResponse> PARSER;
        /**
         * Made immutable in the static block below; cases 2 and 7 return it, and the Builder
         * starts from it.
         */
        private static final PidResponse DEFAULT_INSTANCE = new PidResponse();
        /**
         * Both fields start as "" and parsing only stores strings, so they are not null; "" means
         * the field was absent on the wire. They are package-private and read directly by classes
         * in this package.
         */
        String code = "";
        String msg = "";

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PidResponse, Builder> {
            private Builder() {
                super(PidResponse.DEFAULT_INSTANCE);
            }
        }

        private PidResponse() {
        }

        /**
         * Throws InvalidProtocolBufferException when the bytes are not a valid message; any field
         * missing from the bytes stays "".
         */
        public static PidResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        // writes the non-empty fields
        @Override
        public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            if (!this.code.isEmpty()) {
                codedOutputStream.writeString(1, this.code);
            }
            if (!this.msg.isEmpty()) {
                codedOutputStream.writeString(2, this.msg);
            }
        }

        // computes the serialized size once and caches it
        @Override
        public final int getSerializedSize() {
            // -1 marks a size not yet computed. Example: code "0" and msg "ok" give (1 + 1 + 1) +
            // (1 + 1 + 2) = 7 bytes.
            int i = this.memoizedSerializedSize;
            if (i != -1) {
                return i;
            }
            i = 0;
            if (!this.code.isEmpty()) {
                i += CodedOutputStream.computeStringSize(1, this.code);
            }
            if (!this.msg.isEmpty()) {
                i += CodedOutputStream.computeStringSize(2, this.msg);
            }
            this.memoizedSerializedSize = i;
            return i;
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            Object result = this;
            // The case number comes from UploadProtoSwitchMap.METHODS, indexed by the requested
            // operation's ordinal. ReportProto shares this table, so the meaning of each case
            // depends on it.
            switch (UploadProtoSwitchMap.METHODS[method.ordinal()]) {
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
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    PidResponse other = (PidResponse) arg1;
                    // The visitor receives each field's value from both messages, together with
                    // whether it is non-empty, and returns the value to keep.
                    this.code = visitor.visitString(!this.code.isEmpty(), this.code, !other.code.isEmpty(), other.code);
                    this.msg = visitor.visitString(!this.msg.isEmpty(), this.msg, !other.msg.isEmpty(), other.msg);
                    break;
                }
                case 6: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    boolean done = false;
                    while (!done) {
                        try {
                            // readTag gives 0 at end of input. Any other tag is the field number
                            // shifted left by 3 plus wire type 2 for length-delimited data, so
                            // field 1 is 10 and field 2 is 18.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    this.code = input.readString();
                                    break;
                                case 18:
                                    this.msg = input.readString();
                                    break;
                                // Unknown fields are skipped and dropped; skipField returns false
                                // on an end-group tag, which ends the loop.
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
                    if (PARSER == null) {
                        synchronized (PidResponse.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    result = PARSER;
                    break;
                // Operations that the table maps to no case here are rejected.
                default:
                    throw new UnsupportedOperationException();
            }
            return result;
        }
    }
}
