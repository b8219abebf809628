/*
 * Builds the upload URL from a host chosen by AgentConfig.environment plus a fixed path, and
 * supplies the agent's product id.
 */
package com.zennora.agent;

/**
 * Where the agent uploads to. AgentConfig.environment 1 selects the test host, any other value the
 * production host (environment 2 sends to the console instead, see ConsoleLogRequest).
 */
final class AppInfo {
    private static final String UPLOAD_PATH = "/dc/agent/upload";

    static String getUploadUrl() {
        return buildUrl(AgentConfig.environment == 1 ? "http://stats.example" : "http://data.example");
    }

    /** The product id of the agent's events; numeric, because PacketCodec writes it as an int. */
    static String getPid() {
        return "10001";
    }

    static String buildUrl(String domain) {
        // The domain must have no trailing slash, since the path already starts with one.
        return domain + UPLOAD_PATH;
    }
}
