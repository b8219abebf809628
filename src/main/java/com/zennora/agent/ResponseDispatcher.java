/*
 * Wraps request outcomes in DeliveryTask runnables and runs them on executor, which must be set
 * before use; RequestTask sets it to run tasks inline.
 */
package com.zennora.agent;

import java.util.concurrent.Executor;

/**
 * Response dispatcher that posts results to its executor.
 */
final class ResponseDispatcher {
  Executor executor;

  /**
   * Keeps the status code of an HttpException; any other error is reported with code -1.
   */
  public void dispatchError(HttpRequest request, Throwable error) {
      int code = -1;
      if (error instanceof HttpException) {
        HttpException httpException = (HttpException) error;
        code = httpException.code;
      }

      this.executor.execute(new ResponseDispatcher.DeliveryTask(request, HttpResult.failure(code, error)));
  }

  /**
   * Delivery task carrying a request and its result.
   */
  static final class DeliveryTask implements Runnable {
    private final HttpRequest request;
    private final HttpResult result;

    DeliveryTask(HttpRequest request, HttpResult result) {
      this.request = request;
      this.result = result;
    }

    @Override
    public final void run() {
    }
  }

}
