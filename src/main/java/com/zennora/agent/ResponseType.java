package com.zennora.agent;

/**
 * Type of the response parser a request may carry.
 */
public interface ResponseType<T> {}
