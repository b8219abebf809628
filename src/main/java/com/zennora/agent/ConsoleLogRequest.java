/*
 * Renders a batch of pending log events as an HTML fragment, sends it with the device id to a
 * debug console endpoint, and then reads the console's JSON reply. The constructor runs
 * buildParams once. buildParams writes a header from the "ts" and "mapSP" entries, then one block
 * for each element of the JSON array in "msg", with <br/> between them. All the append helpers
 * share one StringBuilder and return it, and they all end in appendColoredLine. Parse failures
 * inside the header or a message are printed, and the output built so far is kept.
 */
package com.zennora.agent;

import android.content.Context;
import android.text.TextUtils;

import com.zennora.device.identity.DeviceIdManager;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将待上传的日志格式化为HTML并发送到调试控制台
 */
public final class ConsoleLogRequest extends HttpRequest<String> {
    /**
     * buildParams works on a copy, so the caller's map is not changed. A missing or non-numeric
     * "ts" entry makes Long.parseLong throw from this constructor, because appendHeader parses it
     * outside its try block.
     */
    public ConsoleLogRequest(Context context, Map<String, String> params) {
        super("http://console.example/sdk-console/console/sendConsoleData", AppUtils.buildQuery(buildParams(context, params)).getBytes());
    }

    /**
     * Success needs a non-empty UTF-8 body whose JSON "code" string equals "0". Any other code
     * gives a failure that carries the body text. An empty or null body gives a failure with no
     * error. Any throwable, such as bad JSON or no "code" key, gives a failure that carries that
     * throwable.
     */
    @Override
    protected final HttpResult<String> parseResponse(HttpResponse resp) {
        try {
            if (resp.body != null && resp.body.length > 0) {
                String s = new String(resp.body, "utf-8");
                if ("0".equals(new JSONObject(s).getString("code"))) {
                    return HttpResult.success(resp.code, s);
                }
                return HttpResult.failure(resp.code, null, s);
            }
            return HttpResult.failure(resp.code, null);
        } catch (Throwable e) {
            return HttpResult.failure(resp.code, e);
        }
    }

    /**
     * Only two form fields are sent: "userid" from DeviceIdManager and "data", which is the
     * URL-encoded HTML. The other caller entries are read only to build that HTML.
     */
    private static HashMap<String, String> buildParams(Context context, Map<String, String> params) {
        Map<String,String> p=new HashMap<>(params);
        StringBuilder sb=new StringBuilder();
        sb.append("<br/>");
        appendHeader(sb, p);
        sb.append("<br/>");
        appendMessages(sb, p);
        sb.append("<br/>");
        String logData = sb.toString();
        HashMap<String, String> form = new HashMap<>();
        form.put("userid", DeviceIdManager.getInstance().getDeviceId(context));
        form.put("data", URLEncoder.encode(logData));
        return form;
    }

    /**
     * An element that is not a JSON object is skipped with no trailing <br/>. If "msg" itself does
     * not parse, no message text is written. Each good element ends with <br/>, even when
     * appendMessage stops early.
     */
    private static StringBuilder appendMessages(StringBuilder sb, Map<String, String> params) {
        try {
            JSONArray msgArray = new JSONArray(params.get("msg"));
            for (int i = 0; i < msgArray.length(); i++) {
                try {
                    appendMessage(sb, msgArray.getJSONObject(i));
                    sb.append("<br/>");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return sb;
        } catch (JSONException e) {
            e.printStackTrace();
            return sb;
        }
    }

    /**
     * Writes the "cts" epoch millis as HH:mm:ss.SSS in the default time zone, then seq, ss and
     * funId when they are present. A JSONException at any step, for example a missing "cts", ends
     * this message there but keeps what was already appended.
     */
    private static StringBuilder appendMessage(StringBuilder sb, JSONObject obj) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss.SSS");
        try {
            String timeStr = sdf.format(new Date(Long.parseLong(obj.getString("cts"))));
            appendColoredLine(sb, timeStr, "", false, "#709988");
            appendColoredField(sb, obj, "seq", "#7FA483");
            appendColoredField(sb, obj, "ss", "#7FA483");
            appendColoredField(sb, obj, "funId", "#FF5733");
            String extStr = obj.optString("ext", null);
            if (!TextUtils.isEmpty(extStr)) {
                JSONObject extObj = new JSONObject(extStr);
                if (extObj.has("rb")) {
                    extObj.put("rb", new BitArray(extObj.getString("rb")).toString());
                }
                // Stripping every backslash removes the escapes that JSONObject.toString adds,
                // such as \/ and \".
                appendColoredLine(sb, extObj.toString().replaceAll("\\\\", ""), "ext: ", false, "#9B7FA4");
            }
            if (obj.has("sid")) {
                String sid = obj.getString("sid");
                if (!TextUtils.isEmpty(sid)) {
                    appendLine(sb, sid.substring(27), "sid: ", false);
                }
            }
            return sb;
        } catch (JSONException e) {
            e.printStackTrace();
            return sb;
        }
    }

    private static StringBuilder appendHeader(StringBuilder sb, Map<String, String> p) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        appendLine(sb, sdf.format(new Date(Long.parseLong(p.get("ts")))), "", true);
        try {
            JSONObject mapSP = new JSONObject(p.get("mapSP"));
            appendField(sb, mapSP, "lt");
            if (mapSP.has("ub")) {
                appendLine(sb, new BitArray(mapSP.getString("ub")).toString(), "ub: ", false);
            }
            appendField(sb, mapSP, "netModel");
            appendField(sb, mapSP, "capSsid");
            appendField(sb, mapSP, "us");
            return sb;
        } catch (JSONException e) {
            e.printStackTrace();
            return sb;
        }
    }

    private static StringBuilder appendField(StringBuilder sb, JSONObject json, String key) {
        return appendColoredField(sb, json, key, "#70865D");
    }

    private static StringBuilder appendColoredField(StringBuilder sb, JSONObject json, String key, String color) {
        try {
            if (json.has(key)) {
                appendColoredLine(sb, json.getString(key), key + ": ", false, color);
                return sb;
            }
            return sb;
        } catch (JSONException e) {
            return sb;
        }
    }

    private static StringBuilder appendLine(StringBuilder sb, String value, String label, boolean skipSpace) {
        return appendColoredLine(sb, value, label, skipSpace, "#70865D");
    }

    /**
     * Unless skipSpace is set, the line starts with four &nbsp; entities. Example: value "7",
     * label "seq: " and color #7FA483 give &nbsp;&nbsp;&nbsp;&nbsp;seq: <font
     * color="#7FA483">7</font>.
     */
    private static StringBuilder appendColoredLine(StringBuilder sb, String value, String label, boolean skipSpace, String color) {
        if (!skipSpace) {
            sb.append("&nbsp;&nbsp;&nbsp;&nbsp;");
        }
        sb.append(label).append("<font color=\"" + color + "\">").append(value).append("</font>");
        return sb;
    }
}
