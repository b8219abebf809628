/*
 * Stand-in for the Tapjoy SDK's MRAID video listener (com.tapjoy.mraid.a.c): told when a video
 * ends (a) or stops on completion or error (b).
 */
package com.tapjoy.mraid.a;

public interface c {
	void a();

	void b();
}
