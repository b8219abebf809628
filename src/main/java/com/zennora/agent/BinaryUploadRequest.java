/*
 * Builds and sends the agent's binary upload, then decodes the server's binary reply. The
 * constructor turns the parameter map into a body made of a marker byte, then the agent-info
 * length and bytes in the clear, then the report info and message packed, compressed and
 * AES-encrypted with SdkConfig's key and IV. execute runs the HTTP call through the superclass,
 * which hands the raw response to parseResponse, and counts each HTTP error so that only its first
 * occurrence is reported. Replies start with a 4-byte code: 0 goes to parseSuccess, anything else
 * to parseError.
 */
package com.zennora.agent;

import android.support.annotation.NonNull;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zennora.agent.AgentProto.AgentInfo;
import com.zennora.agent.PidResponseProto.PidResponse;
import com.zennora.agent.ReportProto.ReportInfo;
import com.zennora.agent.UploadProto.UploadMessage;
import com.zennora.sdk.config.SdkConfig;

import java.util.Map;

public final class BinaryUploadRequest extends HttpRequest<String> {

    public BinaryUploadRequest(@NonNull String url, @NonNull Map<String, String> params) {
        // The body is built before super runs because the superclass constructor takes it as an
        // argument.
        super(url, buildBody(params));
        headers.put("Content-Type", "application/octet-stream");
        headers.put("User-Agent", "a");
    }

    private static byte[] buildBody(Map<String, String> params) {
        // upload message
        final UploadMessage.Builder msgBuilder = UploadMessage.newBuilder();
        msgBuilder.setDcType(params.get("dcType"));
        msgBuilder.setMsg(params.get("msg"));
        final String pid = params.get("pid");
        final byte[] messageBytes = msgBuilder.build().toByteArray();  // no compress and encrypt

        // agent info
        final AgentInfo.Builder agentInfoBuilder = AgentInfo.newBuilder();
        // AgentInfo setters reject null, so a params map missing appId, dhid, verCode, chanId,
        // lang or imei makes the constructor throw a NullPointerException.
        agentInfoBuilder.setAppId(params.get("appId"));
        agentInfoBuilder.setDhid(params.get("dhid"));
        agentInfoBuilder.setVerCode(params.get("verCode"));
        agentInfoBuilder.setChanId(params.get("chanId"));
        agentInfoBuilder.setLang(params.get("lang"));
        agentInfoBuilder.setImei(params.get("imei"));
        agentInfoBuilder.buildPartial();
        agentInfoBuilder.setAgent("a");
        final byte[] agentInfoBytes = agentInfoBuilder.build().toByteArray();  // no compress and encrypt

        // report info, packed with the message, gzipped and encrypted
        final ReportInfo.Builder reportInfoBuilder = ReportInfo.newBuilder();
        reportInfoBuilder.setAppId(params.get("appId"));
        reportInfoBuilder.setLang(params.get("lang"));
        if (params.containsKey("verName")) {
            reportInfoBuilder.setVerName(params.get("verName"));
        }
        reportInfoBuilder.setVerCode(params.get("verCode"));
        reportInfoBuilder.setChanId(params.get("chanId"));
        reportInfoBuilder.setImei(params.get("imei"));
        reportInfoBuilder.setMac(params.get("mac"));
        reportInfoBuilder.setDhid(params.get("dhid"));
        reportInfoBuilder.setUhid(params.get("uhid"));
        reportInfoBuilder.setCapBssid(params.get("capBssid"));
        reportInfoBuilder.setCapSsid(params.get("capSsid"));
        if (params.containsKey("netModel")) {
            reportInfoBuilder.setNetModel(params.get("netModel"));
        }
        if (params.containsKey("mapSP")) {
            reportInfoBuilder.setMapSp(params.get("mapSP"));
        }
        if (params.containsKey("longi")) {
            reportInfoBuilder.setLongi(params.get("longi"));
        }
        if (params.containsKey("lati")) {
            reportInfoBuilder.setLati(params.get("lati"));
        }
        reportInfoBuilder.setTs(params.get("ts"));
        // The packet holds the report-info bytes plus one pid and message pair; compression
        // happens before encryption.
        final byte[] rawPacket = PacketCodec.compress(PacketCodec.buildPacket(reportInfoBuilder.build().toByteArray(), new String[]{pid}, new byte[][]{messageBytes}));
        final byte[] encryptedReport = AesCipher.encryptBytes(rawPacket, SdkConfig.getInstance().aesKey, SdkConfig.getInstance().aesIv);

        // connect all components
        final byte[] body = new byte[5 + agentInfoBytes.length + encryptedReport.length];
        body[0] = 0x00;  // always 0x00
        // The length lets the receiver find where the plain agent info ends and the encrypted part
        // begins.
        System.arraycopy(PacketCodec.intToBytes(agentInfoBytes.length), 0, body, 1, 4);  // length of agent info
        System.arraycopy(agentInfoBytes, 0, body, 5, agentInfoBytes.length);
        System.arraycopy(encryptedReport, 0, body, 5 + agentInfoBytes.length, encryptedReport.length);

        return body;
    }

    @Override
    public final HttpResult<String> execute() {
        final HttpResult<String> result = super.execute();

        if (!result.ok) {
            if (result.error instanceof HttpException) {
                final HttpException error = (HttpException) result.error;
                // The counter is keyed by status code and body. A repeated identical error is only
                // logged, not reported again, while a different code or body starts its own count.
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
        // With fewer than 4 bytes, no response code can be read.
        if (response_body == null || response_body.length < 4) {
            return HttpResult.failure(-100, null, "response length error");
        }
        final byte[] code = new byte[4];
        System.arraycopy(response_body, 0, code, 0, 4);
        // Byte order is whatever PacketCodec.bytesToInt uses; the same helper decodes the entry
        // lengths below.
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
        // Byte 4 is the gzip flag (1 means the decrypted payload is gzipped), byte 5 is only
        // logged, and the payload starts at byte 6.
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
        boolean anySuccess = false;
        int off = 1;
        // The entry count is the first decrypted byte. As a signed byte, values above 127 are
        // negative, so the loop is skipped and the result is the unknown-error failure.
        for (int i = 0; i < componentCount; i++) {
            // Each entry needs two 4-byte words before its data. The first word is only stepped
            // over; the second is the entry length.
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
            // Negative lengths and lengths running past the buffer are rejected before copying, so
            // a malformed reply gives a failure instead of an exception.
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
                anySuccess = true;  // 另外，如果一条都没有成功返回，我们也认为上传错误
            } catch (InvalidProtocolBufferException e) {
                return HttpResult.failure(-100, null, "response protobuf parse error");
            }
        }

        // A count of 0 also ends here as a failure, since no entry marked success.
        if (anySuccess) {
            return HttpResult.success(200, null);
        }

        return HttpResult.failure(-100, null, "response unknown error");
    }

    private static HttpResult<String> parseError(byte[] response_body) {
        // parseResponse already checked that the length is at least 4, so this array is never
        // negative-sized; the bytes after the code are read as one PidResponse.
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
