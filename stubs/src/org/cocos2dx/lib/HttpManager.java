/* Stand-in for the Cocos2d-x engine's HTTP client pool (the engine is not rebuilt here). */
package org.cocos2dx.lib;

public class HttpManager {
    public static boolean poolReady;

    public static void initPool() {
        poolReady = true;
    }
}
