/*
 * Stand-in for the Mintegral SDK's constants (com.mintegral.msdk.base.common.a): f is the URL
 * video reports go to (a placeholder host; the stand-in request sends nothing).
 */
package com.mintegral.msdk.base.common;

public class a {
	public static final String f = "http://report.example/mapping";
}
