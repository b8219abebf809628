/*
 * Stand-in for the obfuscated protobuf-lite message-or-builder marker (com.google.a.u).
 */
package com.google.a;

public interface u {
}
