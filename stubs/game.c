/* Stand-in for the Cocos2d-x engine's native library "game", which Flycar loads: blank on purpose. */
