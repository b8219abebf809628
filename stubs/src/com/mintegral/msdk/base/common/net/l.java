/*
 * Stand-in for the Mintegral SDK's request parameters (com.mintegral.msdk.base.common.net.l):
 * names and values in the order they were put.
 */
package com.mintegral.msdk.base.common.net;

import java.util.LinkedHashMap;

public class l extends LinkedHashMap<String, String> {
}
