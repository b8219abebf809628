/*
 * Stand-in for the agent's data server (the real one can't be had). It listens on an ephemeral
 * loopback port and start() makes it the JVM's HTTP proxy (http.proxyHost/http.proxyPort), so the
 * agent's absolute URLs arrive here and are dispatched on their path:
 * - /dc/agent/upload, binary body (BinaryUploadRequest): 0x00, length, AgentInfo, then AES/CBC/NoPadding
 *   of the gzipped packet (2, length, ReportInfo, pid, length, UploadMessage). Answers response
 *   code 0 with an AES-encrypted entry holding a PidResponse, code "0" when the UploadMessage's msg
 *   is a JSON array (its events are kept) and "1" when not; a body it can't decode gets response
 *   code 1 with a PidResponse saying why.
 * - /dc/agent/upload, form body (UploadRequest): sign must be the MD5 of the other values in key
 *   order plus the MD5 key (else HTTP 403), ed (when there) decrypts to the parameters; answers
 *   {"retCd":"0"} and keeps msg's events, or another retCd saying why.
 * - /sdk-console/console/sendConsoleData (ConsoleLogRequest): keeps the URL-decoded HTML of data;
 *   {"code":"0"} when data is there, {"code":"1"} when not.
 * Every request adds a line "path status answer" to log.
 */
package com.zennora.agent.server;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class DataServer {
    /** The events (JSON objects as sent) of every accepted upload, in arrival order. */
    public final List<JSONObject> events = Collections.synchronizedList(new ArrayList<JSONObject>());
    /** The HTML of every console post. */
    public final List<String> console = Collections.synchronizedList(new ArrayList<String>());
    /** One line per request: "path status answer" (binary answers shown by their PidResponse). */
    public final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private final String key, iv, md5Key;
    private final HttpServer server;

    private DataServer(String key, String iv, String md5Key) throws IOException {
        this.key = key;
        this.iv = iv;
        this.md5Key = md5Key;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server with the agent's AES key and IV and MD5 key and makes it the HTTP proxy. */
    public static DataServer start(String key, String iv, String md5Key) throws IOException {
        DataServer s = new DataServer(key, iv, md5Key);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(s.port()));
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The number of log lines that contain text. */
    public int count(String text) {
        synchronized (log) {
            int n = 0;
            for (String line : log) {
                n += line.contains(text) ? 1 : 0;
            }
            return n;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String path = ex.getRequestURI().getPath();
        int status = 200;
        String shown;
        byte[] answer;
        if ("/dc/agent/upload".equals(path) && "application/octet-stream".equals(ex.getRequestHeaders().getFirst("Content-Type"))) {
            String[] result = new String[2];
            answer = answerBinary(body, result);
            shown = result[0] + " " + result[1];
        } else if ("/dc/agent/upload".equals(path)) {
            Map<String, String> form = parseForm(new String(body, StandardCharsets.UTF_8));
            shown = answerForm(form);
            status = shown.contains("sign error") ? 403 : 200;
            answer = shown.getBytes(StandardCharsets.UTF_8);
        } else if ("/sdk-console/console/sendConsoleData".equals(path)) {
            String data = parseForm(new String(body, StandardCharsets.UTF_8)).get("data");
            if (data != null && !data.isEmpty()) {
                console.add(URLDecoder.decode(data, "UTF-8"));
            }
            shown = "{\"code\":\"" + (data != null && !data.isEmpty() ? "0" : "1") + "\"}";
            answer = shown.getBytes(StandardCharsets.UTF_8);
        } else {
            status = 404;
            shown = "not found";
            answer = shown.getBytes(StandardCharsets.UTF_8);
        }
        log.add(path + " " + status + " " + shown);
        ex.sendResponseHeaders(status, answer.length);
        ex.getResponseBody().write(answer);
        ex.close();
    }

    // result gets the PidResponse's code and msg
    private byte[] answerBinary(byte[] body, String[] result) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
            if (in.readByte() != 0) {
                throw new IOException("first byte is not 0");
            }
            Map<Integer, String> agentInfo = fields(readBlock(in));
            byte[] gzipped = aes(Cipher.DECRYPT_MODE, in.readAllBytes());
            in = new DataInputStream(new GZIPInputStream(new ByteArrayInputStream(gzipped)));
            if (in.readByte() != 2) {
                throw new IOException("packet does not start with 2");
            }
            Map<Integer, String> reportInfo = fields(readBlock(in));
            if (!String.valueOf(agentInfo.get(1)).equals(reportInfo.get(1))) {
                throw new IOException("appId of AgentInfo and ReportInfo differ");
            }
            int pid = in.readInt();
            String msg = fields(readBlock(in)).get(2);
            result[0] = "0";
            result[1] = "ok";
            try {
                keep(new JSONArray(msg));
            } catch (Exception e) {
                result[0] = "1";
                result[1] = "msg is no JSON array";
            }
            byte[] entry = pidResponse(result[0], result[1]);
            ByteArrayOutputStream plain = new ByteArrayOutputStream();
            DataOutputStream p = new DataOutputStream(plain);
            p.writeByte(1);
            p.writeInt(pid);
            p.writeInt(entry.length);
            p.write(entry);
            p.write(new byte[(16 - plain.size() % 16) % 16]);
            out.writeInt(0);
            out.writeByte(0);  // zf: not gzipped
            out.writeByte('a');  // cf
            out.write(aes(Cipher.ENCRYPT_MODE, plain.toByteArray()));
        } catch (Exception e) {
            result[0] = "1";
            result[1] = "bad body: " + e;
            bytes.reset();
            out.writeInt(1);
            out.write(pidResponse(result[0], result[1]));
        }
        return bytes.toByteArray();
    }

    private String answerForm(Map<String, String> form) {
        try {
            StringBuilder values = new StringBuilder();
            for (Map.Entry<String, String> e : new TreeMap<>(form).entrySet()) {
                values.append("sign".equals(e.getKey()) ? "" : e.getValue());
            }
            if (!md5(values + md5Key).equalsIgnoreCase(String.valueOf(form.get("sign")))) {
                return "{\"retCd\":\"-1\",\"retMsg\":\"sign error\"}";
            }
            Map<String, String> params = form;
            if (form.containsKey("ed")) {
                String json = new String(aes(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(form.get("ed"))), StandardCharsets.UTF_8);
                JSONObject obj = new JSONObject(URLDecoder.decode(json.trim(), "UTF-8"));
                params = new HashMap<>();
                for (Iterator<String> it = obj.keys(); it.hasNext(); ) {
                    String k = it.next();
                    params.put(k, obj.getString(k));
                }
            }
            keep(new JSONArray(params.get("msg")));
            return "{\"retCd\":\"0\"}";
        } catch (Exception e) {
            return "{\"retCd\":\"1\",\"retMsg\":\"" + e.getClass().getSimpleName() + "\"}";
        }
    }

    private void keep(JSONArray array) throws Exception {
        for (int i = 0; i < array.length(); i++) {
            events.add(array.getJSONObject(i));
        }
    }

    private static byte[] readBlock(DataInputStream in) throws IOException {
        byte[] block = new byte[in.readInt()];
        in.readFully(block);
        return block;
    }

    // the string fields of a protobuf message, by field number
    private static Map<Integer, String> fields(byte[] message) throws IOException {
        Map<Integer, String> fields = new HashMap<>();
        CodedInputStream in = CodedInputStream.newInstance(message);
        for (int tag; (tag = in.readTag()) != 0; ) {
            if ((tag & 7) == 2) {
                fields.put(tag >>> 3, in.readString());
            } else {
                in.skipField(tag);
            }
        }
        return fields;
    }

    private static byte[] pidResponse(String code, String msg) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeString(1, code);
        out.writeString(2, msg);
        out.flush();
        return bytes.toByteArray();
    }

    private byte[] aes(int mode, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(), "AES"), new IvParameterSpec(iv.getBytes()));
        return cipher.doFinal(data);
    }

    private static String md5(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
