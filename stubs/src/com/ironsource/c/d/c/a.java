/* Plain stand-in for the ironSource ad SDK's log tags (the SDK is not served here). */
package com.ironsource.c.d.c;

public enum a {
    API
}
