/*
 * Maps each protobuf-lite MethodToInvoke ordinal to a small case number for the switch in
 * dynamicMethod.
 */
package com.zennora.agent;

import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;

// maps protobuf-lite's MethodToInvoke to the cases handled by UploadMessage (and by AgentInfo, ReportInfo and PidResponse)
final class UploadProtoSwitchMap {
    /**
     * Sized to the enum, so any constant not set below stays 0 and reaches the throwing default
     * case.
     */
    static final int[] METHODS = new int[MethodToInvoke.values().length];

    static {
        try {
            // Each entry has its own try so that a constant missing from the runtime's enum
            // (NoSuchFieldError) leaves only that slot at 0, instead of stopping the class from
            // loading or skipping the entries after it.
            METHODS[MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // ignored
        }
        try {
            METHODS[MethodToInvoke.IS_INITIALIZED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            // ignored
        }
        try {
            METHODS[MethodToInvoke.MAKE_IMMUTABLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
            // ignored
        }
        try {
            METHODS[MethodToInvoke.NEW_BUILDER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
            // ignored
        }
        try {
            METHODS[MethodToInvoke.VISIT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
            // ignored
        }
        try {
            METHODS[MethodToInvoke.MERGE_FROM_STREAM.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
            // ignored
        }
        try {
            METHODS[MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
            // ignored
        }
        try {
            METHODS[MethodToInvoke.GET_PARSER.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
            // ignored
        }
    }
}
