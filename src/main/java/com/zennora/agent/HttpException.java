package com.zennora.agent;

import java.io.IOException;

/**
 * HTTP Exception with status code and response body
 */
public final class HttpException extends IOException {
  /**
   * code is the non-2xx status; body is the error stream text and may be null.
   */
  public final int code;
  public final String body;

  public HttpException(int code, String body) {
    this.code = code;
    this.body = body;
  }
}
