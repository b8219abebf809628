/*
 * Uploads collected events as one JSON batch and skips any event whose seq is already recorded as
 * uploaded. uploadEvents filters and serializes the events. sendBatch picks the request type,
 * tries at most twice, and on success advances SeqStore and records the sent ids. buildPayload
 * stamps each event's ext with a running "ss" number and adds the base parameters, mapSP and, when
 * required, a signature. The two id sets are static and guarded by the EventUploader class lock.
 */
package com.zennora.agent;

import android.content.Context;
import android.util.Pair;

import com.zennora.sdk.config.util.AppInfoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将采集的数据打包，上传到服务端保存
 */
public class EventUploader {
    /**
     * Holds the seqs of the latest successful batch plus every seq skipped so far. After each
     * success it is replaced, not merged.
     */
    private static Set<String> uploadedIds = new HashSet<>();
    private static Set<String> skippedIds = new HashSet<>();

    /**
     * Returns false for null or empty input, or when every event was filtered out. An event whose
     * toJson returns null still has its id added to batchIds, so a successful send marks it as
     * uploaded.
     */
    static boolean uploadEvents(List<Event> events, Context context) {
        if (events == null || events.size() == 0) {
            return false;
        }
        JSONArray array = new JSONArray();
        List<String> batchIds = new ArrayList<>();
        for (Event event : events) {
            String id = "" + event.seq;
            synchronized (EventUploader.class) {
                if (uploadedIds.contains(id)) {
                    skippedIds.add(id);
                } else {
                    batchIds.add("" + event.seq);
                    JSONObject json = event.toJson();
                    if (json != null) {
                        array.put(json);
                    }
                }
            }
        }
        return sendBatch(array, batchIds, context);
    }

    private static boolean sendBatch(JSONArray array, List<String> batchIds, Context context) {
        HttpResult<String> result;
        if (array.length() == 0) {
            return false;
        }
        String uploadUrl = AppInfo.getUploadUrl();
        // count starts at 1, so the first pass sends with isRetry false. On failure count drops to
        // 0 and the second pass sends with isRetry true. A second failure stops the loop because
        // count <= 0.
        int count = 1;
        // 首次上传失败后再重试一次
        while (true) {
            if (array.length() == 0) {
                result = null;
                break;
            }
            boolean isRetry = count != 1;
            boolean debug = AgentConfig.environment == 2;
            HashMap<String, String> params = buildPayload(array, context, isRetry, debug);
            if (params == null || params.isEmpty()) {
                result = null;
                break;
            }
            // Timing starts before each attempt, but markEnd runs only for a successful one.
            UploadTimeStats.getInstance().markStart("");
            if (debug) {
                result = new ConsoleLogRequest(context, params).execute();
            } else if (AgentConfig.useDirectSend) {
                result = new BinaryUploadRequest(uploadUrl, params).execute();
            } else {
                result = new UploadRequest(uploadUrl, params).execute();
            }
            if (result.ok) {
                UploadTimeStats.getInstance().markEnd("", result.ok);
                break;
            }
            if (count <= 0) {
                break;
            }
            count--;
        }
        if (result.ok) {
            // SeqStore advances by the number of events actually sent in the batch.
            SeqStore.getInstance().addSeqs(context, array.length());
            synchronized (EventUploader.class) {
                uploadedIds.clear();
                uploadedIds.addAll(skippedIds);
                uploadedIds.addAll(batchIds);
            }
            return true;
        }
        return false;
    }

    /**
     * Changes the caller's array in place: each element's ext gets "ss" = seqs.second + 1 + index.
     * For example, with seqs.second at 40, three events get 41, 42 and 43.
     */
    private static HashMap<String, String> buildPayload(JSONArray array, Context context, boolean isRetry, boolean debug) {
        Pair<Long, Long> seqs = SeqStore.getInstance().getSeqs(context);
        for (int i = 0; i < array.length(); i++) {
            String seq = "" + (seqs.second + 1 + i);
            try {
                JSONObject json = array.getJSONObject(i);
                JSONObject ext = new JSONObject(json.optString("ext", "{}"));
                ext.putOpt("ss", seq);
                if (ext.length() > 0) {
                    json.putOpt("ext", ext.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String msg = array.toString();
        HashMap<String, String> params = ParamBuilder.getInstance().getBaseParams();
        params.put("pid", AppInfo.getPid());
        params.put("dcType", "005034");
        params.put("msg", msg);
        JSONObject mapSP = new JSONObject();
        try {
            if (UploadTimeStats.getInstance().getCost("") > 0) {
                mapSP.put("lt", String.valueOf(UploadTimeStats.getInstance().getCost("")));
            }
            mapSP.put("vc", String.valueOf(AppInfoUtil.getVersionCode(context)));
            mapSP.put("vn", AppInfoUtil.getVersionName(context));
            mapSP.put("ub", DeviceStates.getDeviceStates(context, isRetry).toHex());
            mapSP.put("us", String.valueOf(SeqStore.getInstance().getSeqs(context).first));
        } catch (Throwable e) {
            AgentLog.verbose(e);
        }
        params.put("mapSP", mapSP.toString());
        // Signing is skipped for direct binary sends and for the debug console request.
        if (!AgentConfig.useDirectSend && !debug) {
            params = ParamBuilder.getInstance().signParams(AppInfo.getPid(), params);
        }
        return params;
    }
}
