package com.zennora.agent;

/**
 * Static configuration switches
 */
public final class Switches {
  /**
   * Defaults are enabled on and debug off; the getters only read these fields.
   */
  private static boolean enabled = true;
  private static boolean debug = false;

  /**
   * Whether the enabled switch is on.
   * 
   * @return the enabled switch
   */
  public static boolean isEnabled() {
    return enabled;
  }

  /**
   * Whether the debug switch is on.
   * 
   * @return the debug switch
   */
  public static boolean isDebug() {
    return debug;
  }
}
