/*
 * Performs HTTP requests with HttpURLConnection. performRequest is the synchronous core: it logs
 * the request and opens the connection with the request's timeouts and headers. It writes the body
 * for POST, PUT and PATCH. It returns the body of a 2xx response, or throws an HttpException
 * carrying the error body. run wraps that call for background use: it lowers the thread priority
 * and hands either the parsed result or a failure to its ResponseDispatcher, whose executor here
 * runs tasks inline.
 */
package com.zennora.agent;

import android.os.Process;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Runnable that performs an HTTP request and hands the result to a dispatcher.
 */
final class RequestTask implements Runnable {
  
  private HttpRequest request;
  private ResponseDispatcher dispatcher;

  RequestTask(HttpRequest request) {
    this.request = request;
    this.dispatcher = new ResponseDispatcher();
    // Runnable::run makes dispatch synchronous on whatever thread runs this task.
    this.dispatcher.executor = Runnable::run;
  }

  @Override
  public void run() {
    // Lowers this thread's scheduling priority, so network work yields to foreground threads.
    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

    try {
      HttpResponse response = performRequest(request);
      HttpResult<?> result = request.parseResponse(response);
      dispatcher.executor.execute(new ResponseDispatcher.DeliveryTask(request, result));
    } catch (IOException e) {
      AgentLog.error("#WKNet# IOExeception", e);
      dispatcher.dispatchError(request, e);
    } catch (Throwable t) {
      AgentLog.error("#WKNet# Fatal Error", t);
      dispatcher.dispatchError(request, t);
    }
  }

  /**
   * Perform HTTP request and return response.
   * 
   * @param request the HTTP request to perform
   * @return HttpResponse containing status code and raw body bytes
   * @throws IOException if network error occurs
   */
  public static HttpResponse performRequest(HttpRequest request) throws IOException {
    // Logging is wrapped so that a failure while formatting, such as converting the body, never
    // stops the request.
    try {
      if (request.body == null) {
        AgentLog.verbose(
            "#WKNet# [%s] >>>> %s %s",
            Thread.currentThread().getId(),
            request.getMethodName(),
            request.url);
      } else {
        // The full body is logged only when logRequest is set; otherwise only its byte length is
        // logged.
        if (request.logRequest) {
          AgentLog.verbose(
              "#WKNet# [%s] >>>> %s %s\n%s",
              Thread.currentThread().getId(),
              request.getMethodName(),
              request.url,
              new String(request.body));
        } else {
          AgentLog.verbose(
              "#WKNet# [%s] >>>> %s %s request[%s byte]",
              Thread.currentThread().getId(),
              request.getMethodName(),
              request.url,
              request.body.length);
        }
      }
    } catch (Throwable ignore) {
    }

    // Copies the headers, so the loop below iterates over a snapshot.
    Map<String, String> headers = new HashMap<>(request.headers);
    URL url = new URL(request.url);
    HttpURLConnection connection = (HttpURLConnection) url.openConnection();

    connection.setConnectTimeout(request.connectTimeout);
    connection.setReadTimeout(request.readTimeout);
    connection.setUseCaches(false);
    connection.setDoInput(true);

    // Add headers from stored map
    for (String key : headers.keySet()) {
      connection.addRequestProperty(key, headers.get(key));
    }

    // Set method and handle body if needed
    String methodName = request.getMethodName();
    connection.setRequestMethod(methodName);

    // Only these verbs send a body; for GET, DELETE and the rest, a non-null body is ignored.
    switch (request.method) {
      case 1: // POST
      case 2: // PUT
      case 7: // PATCH
        writeRequestBody(connection, request);
        break;
    }

    // getResponseCode sends the request if it has not been sent yet and blocks until the status
    // line arrives.
    int responseCode = connection.getResponseCode();

    // -1 means no valid HTTP status line: the error stream is logged if it can be read, and an
    // IOException is thrown.
    if (responseCode == -1) {
      try {
        InputStream errorStream = connection.getErrorStream();
        String errorMessage = new String(readStream(errorStream));
        AgentLog.verbose(
            "#WKNet# [%s] <<<< [%s] %s %s\n%s",
            Thread.currentThread().getId(),
            responseCode,
            request.getMethodName(),
            request.url,
            errorMessage);
      } catch (Throwable ignore) {
      }
      throw new IOException("Could not retrieve response code from HttpUrlConnection.");
    }

    // Any 2xx code counts as success, e.g. both 201 and 204.
    if (responseCode >= 200 && responseCode <= 299) {
      byte[] body = readResponseBody(connection);
      try {
        if (request.logResponse) {
          AgentLog.verbose(
              "#WKNet# [%s] <<<< [%s] %s %s\n%s",
              Thread.currentThread().getId(),
              responseCode,
              request.getMethodName(),
              request.url,
              new String(body));
        } else {
          AgentLog.verbose(
              "#WKNet# [%s] <<<< [%s] %s %s response[%s byte]",
              Thread.currentThread().getId(),
              responseCode,
              request.getMethodName(),
              request.url,
              body.length);
        }
      } catch (Throwable ignore) {
      }
      return new HttpResponse(responseCode, body);
    } else {
      // errorMessage stays null if the error stream is missing or unreadable; a null stream makes
      // readStream throw, and that throw is swallowed here.
      String errorMessage = null;
      try {
        InputStream errorStream = connection.getErrorStream();
        errorMessage = new String(readStream(errorStream));
        AgentLog.verbose(
            "#WKNet# [%s] <<<< [%s] %s %s\n%s",
            Thread.currentThread().getId(),
            responseCode,
            request.getMethodName(),
            request.url,
            errorMessage);
      } catch (Throwable ignore) {
      }
      throw new HttpException(responseCode, errorMessage);
    }
  }

  /**
   * Write request body to connection.
   */
  private static void writeRequestBody(HttpURLConnection connection, HttpRequest request) throws IOException {
    // A null body returns before setDoOutput, so nothing is written.
    if (request.body == null) {
      return;
    }

    connection.setDoOutput(true);
    byte[] buffer = new byte[1024];
    DataOutputStream output = null;

    try {
      InputStream input = new ByteArrayInputStream(request.body);
      output = new DataOutputStream(connection.getOutputStream());

      int bytesRead;
      // Copies in 1024-byte chunks; e.g. a 2500-byte body is written as 1024, 1024 and 452.
      while ((bytesRead = input.read(buffer, 0, buffer.length)) != -1) {
        output.write(buffer, 0, bytesRead);
      }

      output.flush();
    } finally {
      if (output != null) {
        // Closing the stream ends the request body, and it runs even if writing throws.
        output.close();
      }
    }
  }

  /**
   * Read stream to byte array.
   */
  private static byte[] readStream(InputStream inputStream) throws IOException {
    ByteArrayOutputStream baos = null;

    try {
      byte[] buffer = new byte[1024];
      baos = new ByteArrayOutputStream();
      int bytesRead;

      // Reads until -1, so the whole stream is buffered in memory; an empty stream yields an empty
      // array.
      while ((bytesRead = inputStream.read(buffer)) != -1) {
        baos.write(buffer, 0, bytesRead);
      }

      return baos.toByteArray();
    } finally {
      // The input stream is closed here even on failure, so callers must not reuse it.
      if (inputStream != null) {
        inputStream.close();
      }
      if (baos != null) {
        baos.close();
      }
    }
  }

  /**
   * Read response body from connection, falling back to the error stream.
   */
  private static byte[] readResponseBody(HttpURLConnection connection)
      throws IOException {
    InputStream inputStream;
    try {
      // If getInputStream throws, the error stream is read instead; if that is null, readStream
      // throws.
      inputStream = connection.getInputStream();
    } catch (IOException e) {
      inputStream = connection.getErrorStream();
    }

    return readStream(inputStream);
  }
}
