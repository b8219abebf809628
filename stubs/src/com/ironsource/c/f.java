/*
 * Plain stand-in for an ironSource ad SDK unit manager (the SDK is not served here): a list of
 * units and whether the app is resumed.
 */
package com.ironsource.c;

import java.util.ArrayList;
import java.util.List;

public class f {
    public final List<Object> a = new ArrayList<Object>();
    public boolean b;

    public void b() {
        b = false;
    }
}
