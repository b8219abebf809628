/*
 * Protobuf-lite message with two string fields, dcType (field 1) and msg (field 2). Builder
 * setters change a private copy through copyOnWrite, and writeTo and getSerializedSize skip empty
 * strings. The protobuf runtime calls dynamicMethod for creation, merging, parsing and parser
 * lookup, and it dispatches on the codes in UploadProtoSwitchMap. Any MethodToInvoke left as 0
 * there reaches the default branch and throws.
 */
package com.zennora.agent;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class UploadProto {
    public interface UploadMessageOrBuilder extends MessageLiteOrBuilder {
    }

    public static final class UploadMessage extends GeneratedMessageLite<UploadMessage, UploadMessage.Builder> implements UploadMessageOrBuilder {
        /**
         * Created lazily in dynamicMethod under double-checked locking; volatile makes the
         * finished parser visible to other threads.
         */
        private static volatile Parser<UploadMessage> PARSER;
        /**
         * The shared prototype that newBuilder and parsing start from; it is frozen in the static
         * block so it is never changed.
         */
        private static final UploadMessage DEFAULT_INSTANCE = new UploadMessage();
        /**
         * Both fields start as "", and "" counts as unset: it is never serialized and never wins a
         * merge.
         */
        private String dcType = "";
        private String msg = "";

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<UploadMessage, Builder> implements UploadMessageOrBuilder {
            private Builder() {
                super(UploadMessage.DEFAULT_INSTANCE);
            }

            public final Builder setDcType(String value) {
                // copyOnWrite replaces a shared or built instance with a private copy before any
                // field is changed, so DEFAULT_INSTANCE and messages already built stay unchanged.
                copyOnWrite();
                if (value == null) {
                    throw new NullPointerException();
                }
                this.instance.dcType = value;
                return this;
            }

            public final Builder setMsg(String value) {
                copyOnWrite();
                if (value == null) {
                    throw new NullPointerException();
                }
                this.instance.msg = value;
                return this;
            }
        }

        private UploadMessage() {
        }

        // writes the non-empty fields
        @Override
        public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            // Empty strings are left out of the output, matching getSerializedSize.
            if (!this.dcType.isEmpty()) {
                codedOutputStream.writeString(1, this.dcType);
            }
            if (!this.msg.isEmpty()) {
                codedOutputStream.writeString(2, this.msg);
            }
        }

        // computes the serialized size once and caches it
        @Override
        public final int getSerializedSize() {
            // memoizedSerializedSize is -1 until it is computed; after that the cached value is
            // returned, which is only correct because fields change only on fresh copies.
            int i = this.memoizedSerializedSize;
            if (i != -1) {
                return i;
            }
            i = 0;
            if (!this.dcType.isEmpty()) {
                // Each computeStringSize counts a 1-byte tag, a varint length and the UTF-8 bytes,
                // so a dcType of "abc" adds 5 and a msg of "hi" adds 4, for 9 in total.
                i = CodedOutputStream.computeStringSize(1, this.dcType);
            }
            if (!this.msg.isEmpty()) {
                i += CodedOutputStream.computeStringSize(2, this.msg);
            }
            this.memoizedSerializedSize = i;
            return i;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            Object result = this;
            // The mapped codes 1 to 8 stand for NEW_MUTABLE_INSTANCE, IS_INITIALIZED,
            // MAKE_IMMUTABLE, NEW_BUILDER, VISIT, MERGE_FROM_STREAM, GET_DEFAULT_INSTANCE and
            // GET_PARSER.
            switch (UploadProtoSwitchMap.METHODS[method.ordinal()]) {
                case 1:
                    result = new UploadMessage();
                    break;
                case 2:
                    result = DEFAULT_INSTANCE;
                    break;
                case 3:
                    // There are only immutable String fields, so making the message immutable
                    // needs no extra work.
                    result = null;
                    break;
                case 4:
                    result = new Builder();
                    break;
                case 5: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    UploadMessage uploadMessage = (UploadMessage) arg1;
                    // The has-flags are the non-empty checks, so the visitor decides a merge from
                    // whether each side's string is set.
                    this.dcType = visitor.visitString(!this.dcType.isEmpty(), this.dcType, !uploadMessage.dcType.isEmpty(), uploadMessage.dcType);
                    this.msg = visitor.visitString(!this.msg.isEmpty(), this.msg, !uploadMessage.msg.isEmpty(), uploadMessage.msg);
                    break;
                }
                case 6: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    boolean done = false;
                    while (!done) {
                        try {
                            // Tag 10 is field 1 and tag 18 is field 2, both length-delimited
                            // (field << 3 | 2); 0 marks the end of input.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    this.dcType = input.readString();
                                    break;
                                case 18:
                                    this.msg = input.readString();
                                    break;
                                default:
                                    // Unknown fields are skipped; skipField returns false at an
                                    // end-group tag, which also ends the loop.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Parse errors come out unchecked, carrying this half-filled message
                            // as the unfinished message.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // after parsing, falls through and returns the default instance
                case 7:
                    // Both GET_DEFAULT_INSTANCE and a finished parse return the shared default; a
                    // parse has already filled this instance in place.
                    result = DEFAULT_INSTANCE;
                    break;
                case 8:
                    if (PARSER == null) {
                        synchronized (UploadMessage.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    result = PARSER;
                    break;
                default:
                    // Reached for any MethodToInvoke whose slot in UploadProtoSwitchMap is still
                    // 0.
                    throw new UnsupportedOperationException();
            }
            return result;
        }
    }
}
