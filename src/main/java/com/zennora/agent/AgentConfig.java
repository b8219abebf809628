/*
 * Holds static switches for the agent, plus timeout and retry-interval getters whose defaults
 * depend on the private debug flag.
 */
package com.zennora.agent;

public final class AgentConfig {
	public static int environment = 0;
	static int environmentCache = -1;
	private static boolean debugMode = false;
	public static boolean enableUpload = false;
    public static boolean useEncryption = true;
    public static boolean enableTest = false;
    public static boolean useDirectSend = true;
    public static boolean enableLog = false;
    private static long timeoutOverride = -1;
    public static boolean enableStats = false;

	/**
	 * A timeoutOverride of -1 means unset, giving 5000 in debug mode or 30000 otherwise; any other
	 * value is returned as is.
	 */
	public static long getTimeout() {
		if (timeoutOverride == -1) {
			return debugMode ? 5000L:30000L;
		}
		return timeoutOverride;
	}
	public static long getRetryInterval() {
		return debugMode ? 2L*1000L : 60000L;
	}

    public static String appKey;

}
