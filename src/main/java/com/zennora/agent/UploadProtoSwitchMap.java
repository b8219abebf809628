package com.zennora.agent;

// maps the protobuf method constants to the cases handled by UploadMessage (and by AgentInfo, ReportInfo and PidResponse)
final class UploadProtoSwitchMap {
    static final int[] METHODS = new int[com.google.a.l.i.a().length];

    static {
        try {
            METHODS[com.google.a.l.i.e - 1] = 1;
        } catch (NoSuchFieldError e) {
            // ignored
        }
        try {
            METHODS[com.google.a.l.i.a - 1] = 2;
        } catch (NoSuchFieldError e) {
            // ignored
        }
        try {
            METHODS[com.google.a.l.i.d - 1] = 3;
        } catch (NoSuchFieldError e) {
            // ignored
        }
        try {
            METHODS[com.google.a.l.i.f - 1] = 4;
        } catch (NoSuchFieldError e) {
            // ignored
        }
        try {
            METHODS[com.google.a.l.i.b - 1] = 5;
        } catch (NoSuchFieldError e) {
            // ignored
        }
        try {
            METHODS[com.google.a.l.i.c - 1] = 6;
        } catch (NoSuchFieldError e) {
            // ignored
        }
        try {
            METHODS[com.google.a.l.i.g - 1] = 7;
        } catch (NoSuchFieldError e) {
            // ignored
        }
        try {
            METHODS[com.google.a.l.i.h - 1] = 8;
        } catch (NoSuchFieldError e) {
            // ignored
        }
    }
}
