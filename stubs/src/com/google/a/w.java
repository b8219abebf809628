/*
 * Stand-in for the obfuscated protobuf-lite parser type (com.google.a.w).
 */
package com.google.a;

public interface w<T> {
}
