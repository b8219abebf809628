package com.zennora.agent;

/**
 * Raw HTTP response: status code and body bytes
 */
public final class HttpResponse {
  /**
   * performRequest builds this only for 2xx codes; body is the raw bytes.
   */
  public final int code;
  public final byte[] body;

  public HttpResponse(int code, byte[] body) {
    this.code = code;
    this.body = body;
  }
}
