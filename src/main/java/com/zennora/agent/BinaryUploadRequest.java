package com.zennora.agent;

import android.support.annotation.NonNull;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zennora.agent.AgentProto.AgentInfo;
import com.zennora.agent.PidResponseProto.PidResponse;
import com.zennora.agent.ReportProto.ReportInfo;
import com.zennora.agent.UploadProto.UploadMessage;
import com.zennora.sdk.config.SdkConfig;

import java.util.Map;

public final class UploadRequest2 extends HttpRequest<String> {

    public UploadRequest2(@NonNull String paramUrl, @NonNull Map<String, String> param) {
        super(paramUrl, buildBody(param));
        headers.put("Content-Type", "application/octet-stream");
        headers.put("User-Agent", "a");
    }

    private static byte[] buildBody(Map<String, String> param) {
        // construct b
        final UploadMessage.Builder msgBuilder = UploadMessage.newBuilder();
        msgBuilder.setDcType(param.get("dcType"));
        msgBuilder.setMsg(param.get("msg"));
        final String pid = param.get("pid");
        final byte[] b = msgBuilder.build().toByteArray();  // no compress and encrypt

        // construct a
        final AgentInfo.Builder agentInfoBuilder = AgentInfo.newBuilder();
        agentInfoBuilder.setAppId(param.get("appId"));
        agentInfoBuilder.setDhid(param.get("dhid"));
        agentInfoBuilder.setVerCode(param.get("verCode"));
        agentInfoBuilder.setChanId(param.get("chanId"));
        agentInfoBuilder.setLang(param.get("lang"));
        agentInfoBuilder.setImei(param.get("imei"));
        agentInfoBuilder.buildPartial();
        agentInfoBuilder.setAgent("a");
        final byte[] a = agentInfoBuilder.build().toByteArray();  // no compress and encrypt

        // construct c
        final ReportInfo.Builder reportInfoBuilder = ReportInfo.newBuilder();
        reportInfoBuilder.setAppId(param.get("appId"));
        reportInfoBuilder.setLang(param.get("lang"));
        if (param.containsKey("verName")) {
            reportInfoBuilder.setVerName(param.get("verName"));
        }
        reportInfoBuilder.setVerCode(param.get("verCode"));
        reportInfoBuilder.setChanId(param.get("chanId"));
        reportInfoBuilder.setImei(param.get("imei"));
        reportInfoBuilder.setMac(param.get("mac"));
        reportInfoBuilder.setDhid(param.get("dhid"));
        reportInfoBuilder.setUhid(param.get("uhid"));
        reportInfoBuilder.setCapBssid(param.get("capBssid"));
        reportInfoBuilder.setCapSsid(param.get("capSsid"));
        if (param.containsKey("netModel")) {
            reportInfoBuilder.setNetModel(param.get("netModel"));
        }
        if (param.containsKey("mapSP")) {
            reportInfoBuilder.setMapSp(param.get("mapSP"));
        }
        if (param.containsKey("longi")) {
            reportInfoBuilder.setLongi(param.get("longi"));
        }
        if (param.containsKey("lati")) {
            reportInfoBuilder.setLati(param.get("lati"));
        }
        reportInfoBuilder.setTs(param.get("ts"));
        final byte[] rawPacket = PacketCodec.compress(PacketCodec.buildPacket(reportInfoBuilder.build().toByteArray(), new String[]{pid}, new byte[][]{b}));
        final byte[] c = AesCipher.encryptBytes(rawPacket, SdkConfig.getInstance().aesKey, SdkConfig.getInstance().aesIv);

        // connect all components
        final byte[] body = new byte[5 + a.length + c.length];
        body[0] = 0x00;  // always 0x00
        System.arraycopy(PacketCodec.intToBytes(a.length), 0, body, 1, 4);  // length of a
        System.arraycopy(a, 0, body, 5, a.length);
        System.arraycopy(c, 0, body, 5 + a.length, c.length);

        return body;
    }

    @Override
    public final HttpResult<String> execute() {
        final HttpResult<String> result = super.execute();

        if (!result.ok) {
            if (result.error instanceof HttpException) {
                final HttpException error = (HttpException) result.error;
                final int count = ErrorCounter.getInstance().incrementCount(error.code, error.body);
                AgentLog.debug("upload error[code = %d, msg = %s], count = %d", error.code, error.body, count);
                if (count == 1) {
                    TaskExecutor.execute(new UploadErrorReporter(this, error));
                }
            } else {
                AgentLog.verbose(result.error, result.message);
            }
        }

        return result;
    }

    @Override
    protected final HttpResult<String> parseResponse(HttpResponse response) {
        final byte[] response_body = response.body;
        if (response_body == null || response_body.length < 4) {
            return HttpResult.failure(-100, null, "response length error");
        }
        final byte[] code = new byte[4];
        System.arraycopy(response_body, 0, code, 0, 4);
        int response_code = PacketCodec.bytesToInt(code);  // response code
        AgentLog.debug("response code = " + response_code);

        if (response_code == 0) {  // success
            return parseSuccess(response_body);
        }

        return parseError(response_body);
    }

    private static HttpResult<String> parseSuccess(byte[] response_body) {
        if (response_body.length < 6) {
            return HttpResult.failure(-100, null, "response length error");
        }
        final byte zf = response_body[4];
        final byte cf = response_body[5];
        AgentLog.debug("response zf = %d, cf = %c", zf, cf);

        final byte[] body = new byte[response_body.length - 6];
        System.arraycopy(response_body, 6, body, 0, body.length);
        byte[] decrypted = AesCipher.decryptBytes(body, SdkConfig.getInstance().aesKey, SdkConfig.getInstance().aesIv);

        // decrypt error
        if (decrypted == null || decrypted.length == 0) {
            return HttpResult.failure(-100, null, "response decrypt error");
        }

        // ungzip
        if (zf == 1) {
            decrypted = GzipUtils.decompress(decrypted);
            if (decrypted == null || decrypted.length == 0) {
                return HttpResult.failure(-100, null, "response unGzip error");
            }
        }

        // parse
        final int componentCount = decrypted[0];
        byte[] entryLen_bytes;
        int entryLen;
        byte[] entryData;
        boolean anyError = false;
        int off = 1;
        for (int i = 0; i < componentCount; i++) {
            if (decrypted.length - off < 8) {
                return HttpResult.failure(-100, null, "response length error");
            }
            entryLen_bytes = new byte[4];
            System.arraycopy(decrypted, off, entryLen_bytes, 0, 4);
            off += 4;

            entryLen_bytes = new byte[4];
            System.arraycopy(decrypted, off, entryLen_bytes, 0, 4);
            entryLen = PacketCodec.bytesToInt(entryLen_bytes);  // length of pidResponse
            off += 4;
            if (entryLen < 0 || entryLen > decrypted.length - off) {
                return HttpResult.failure(-100, null, "response length error");
            }

            entryData = new byte[entryLen];
            System.arraycopy(decrypted, off, entryData, 0, entryData.length);
            off += entryData.length;

            try {
                final PidResponse r = PidResponse.parseFrom(entryData);
                AgentLog.debug("pidResponse[code = %s, msg = %s]", r.code, r.msg);
                if (!"0".equals(r.code)) {  // 有一条请求失败我们就认为上传有错误
                    return HttpResult.failure(-100, null, String.format("response return error[code=%s,msg=%s]", r.code, r.msg));
                }
                anyError = true;  // 另外，如果一条都没有成功返回，我们也认为上传错误
            } catch (InvalidProtocolBufferException e) {
                return HttpResult.failure(-100, null, "response protobuf parse error");
            }
        }

        if (anyError) {
            return HttpResult.success(200, null);
        }

        return HttpResult.failure(-100, null, "response unknown error");
    }

    private static HttpResult<String> parseError(byte[] response_body) {
        final byte[] body = new byte[response_body.length - 4];
        System.arraycopy(response_body, 4, body, 0, body.length);
        try {
            final PidResponse r = PidResponse.parseFrom(body);
            return HttpResult.failure(-100, null, String.format("response code error[code=%s,msg=%s]", r.code, r.msg));
        } catch (InvalidProtocolBufferException e) {
            return HttpResult.failure(-100, null, "response protobuf parse error");
        }
    }
}
