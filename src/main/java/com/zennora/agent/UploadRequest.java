/*
 * Sends the query-encoded parameters to the given upload URL and treats a JSON reply whose "retCd"
 * is "0" as success. execute wraps the base request. For HTTP errors, it queues an ErrorReportTask
 * the first time ErrorCounter counts a given code and body.
 */
package com.zennora.agent;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class UploadRequest extends HttpRequest<String> {
    public UploadRequest(String uploadUrl, Map<String, String> params) {
        super(uploadUrl, AppUtils.buildQuery(params).getBytes());
    }

    @Override
    protected final HttpResult<String> parseResponse(HttpResponse resp) {
        String body = null;
        try {
            if (resp.body != null && resp.body.length > 0) {
                body = new String(resp.body, "utf-8");
                if ("0".equals(new JSONObject(body).getString("retCd"))) {
                    return HttpResult.success(resp.code, body);
                }
                return HttpResult.failure(resp.code, null, body);
            }
            return HttpResult.failure(resp.code, null);
        } catch (JSONException e) {
            String res = body.trim().replaceAll("\n", "");
            AgentLog.wtf("upload result error, res = %s", res.length() > 200 ? res.substring(0, 200) : res);
            return HttpResult.failure(resp.code, e);
        } catch (Throwable t) {
            return HttpResult.failure(resp.code, t);
        }
    }

    @Override
    public final HttpResult<String> execute() {
        HttpResult<String> result = super.execute();
        // Host-lookup and timeout failures are never reported; only failures whose error is an
        // HttpException reach the counter.
        if (!result.ok && !(result.error instanceof UnknownHostException) && !(result.error instanceof SocketTimeoutException) && (result.error instanceof HttpException)) {
            HttpException httpE = (HttpException) result.error;
            if (ErrorCounter.getInstance().incrementCount(httpE.code, httpE.body) == 1) {
                TaskExecutor.execute(new ErrorReportTask(this, httpE));
            }
        }
        return result;
    }
}
