/*
 * Base for POST requests: a subclass turns the raw HttpResponse into a typed HttpResult. execute
 * runs the request synchronously on the calling thread through RequestTask.performRequest.
 * Failures never escape execute; they become failure results.
 */
package com.zennora.agent;

import java.io.IOException;
import java.util.HashMap;

/**
 * Base HTTP request class
 */
public abstract class HttpRequest<T> {
  /**
   * Timeouts in milliseconds, passed to HttpURLConnection; 30000 is 30 seconds.
   */
  public int connectTimeout = 30000;
  public int readTimeout = 30000;
  public boolean logResponse = false;
  public boolean logRequest = false;
  public final HashMap<String, String> headers = new HashMap<>();
  public final int method;
  public final String url;
  public final byte[] body;
  public final ResponseType parser;

  public HttpRequest(String url, byte[] body) {
    // Every request built through this constructor is a POST; getMethodName maps the numeric
    // codes to verbs.
    this.method = 1; // POST
    this.url = url;
    this.body = body;
    this.parser = null;
  }


  protected abstract HttpResult<T> parseResponse(HttpResponse networkResponse);

  public final String getMethodName() {
    switch (method) {
      case 1:
        return "POST";
      case 0:
        return "GET";
      case 4:
        return "HEAD";
      case 2:
        return "PUT";
      case 3:
        return "DELETE";
      case 5:
        return "OPTIONS";
      case 7:
        return "PATCH";
      case 6:
        return "TRACE";
      default:
        return "UNKNOWN";
    }
  }


  /**
   * An HttpException keeps its status code and error body. Other IO errors, and any throwable from
   * parseResponse, map to code -1.
   */
  public HttpResult<T> execute() {
    HttpResult<T> result;
    try {
      new RequestTask(this);
      HttpResponse response = RequestTask.performRequest(this);
      result = parseResponse(response);
    } catch (HttpException e) {
      AgentLog.error("#WKNet# HttpException", e);
      result = HttpResult.failure(e.code, e, e.body);
    } catch (IOException e) {
      AgentLog.error("#WKNet# IOException", e);
      result = HttpResult.failure(-1, e);
    } catch (Throwable t) {
      AgentLog.error("#WKNet# Exception", t);
      result = HttpResult.failure(-1, t);
    }

    return result;
  }
}
