/*
 * Immutable outcome of a request: success carries data with ok true, while failure carries the
 * cause and optional error body with ok false and null data.
 */
package com.zennora.agent;

/**
 * HTTP response result
 */
public final class HttpResult<T> {
  public final int statusCode;
  public final T data;
  public final Throwable error;
  public final String message;
  public final boolean ok;

  public static <T> HttpResult<T> success(int statusCode, T data) {
    return new HttpResult<>(statusCode, data);
  }

  /**
   * This form leaves message null; HttpRequest passes -1 as the code when no HTTP status exists.
   */
  public static <T> HttpResult<T> failure(int statusCode, Throwable error) {
    return new HttpResult<T>(statusCode, error, null);
  }

  public static <T> HttpResult<T> failure(int code, Throwable cause, String body) {
    return new HttpResult<T>(code, cause, body);
  }

  private HttpResult(int code, Throwable cause, String body) {
    statusCode = code;
    data = null;
    error = cause;
    message = body;
    ok = false;
  }

  private HttpResult(int statusCode, T data) {
    this.statusCode = statusCode;
    this.data = data;
    this.error = null;
    this.message = null;
    ok = true;
  }
}
