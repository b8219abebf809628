/*
 * Drives the agent's event upload end to end against a local DataServer that shares the AES key,
 * IV and MD5 key setUp writes into SdkConfig, so the server can read back what the agent encrypts
 * and signs. setUp resets the process-wide state that would otherwise carry over between tests:
 * the scheduler's storage-full flag, every stored event and the store handle EventStore keeps.
 * stored() lists the funIds still in the local DbStore and received() lists those the server
 * decoded, so each test checks both sides. tearDown puts AgentConfig's static switches back to the
 * values the other tests expect.
 */
package com.zennora.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Pair;

import com.zennora.agent.server.DataServer;
import com.zennora.sdk.config.SdkConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    /**
     * The server and SdkConfig must hold the same three values; a server started with a different
     * one rejects or misreads what the agent sends, as the error tests rely on.
     */
    private static final String KEY = "0123456789abcdef", IV = "fedcba9876543210", MD5 = "md5-key";
    private final Context app = RuntimeEnvironment.getApplication();
    private DataServer server;

    @Before
    public void setUp() throws Exception {
        SdkConfig.getInstance().aesKey = KEY;
        SdkConfig.getInstance().aesIv = IV;
        SdkConfig.getInstance().md5Key = MD5;
        // The scheduler is a single instance per process, so a flag left set by an earlier test
        // would still be set here.
        ReportScheduler.getInstance(app).storageFull.set(false);
        // Uses the same query as stored(), so stored() starts empty in every test.
        store().delete(store().query(Event.class, "1", "_d"));
        EventStore.getInstance().store = null; // as in a fresh process: nothing has opened the store
        // A new server per test, so the events and answers one test counts are not another's;
        // tearDown stops it.
        server = DataServer.start(KEY, IV, MD5);
    }

    @After
    public void tearDown() {
        server.stop();
        AgentConfig.environment = 0;
        AgentConfig.enableUpload = false;
        AgentConfig.useDirectSend = true;
    }

    /**
     * Goes through EventStore on every call rather than keeping a handle, because setUp clears the
     * one EventStore holds.
     */
    private DbStore store() {
        return EventStore.getInstance().getStore(app);
    }

    private List<String> stored() {
        List<String> ids = new ArrayList<>();
        for (Event e : store().query(Event.class, "1", "_d")) {
            ids.add(e.funId);
        }
        return ids;
    }

    private List<String> received() throws Exception {
        List<String> ids = new ArrayList<>();
        // Copies server.events before walking it, since upload threads may still be adding to it
        // while waitFor polls.
        for (JSONObject e : new ArrayList<>(server.events)) {
            ids.add(e.getString("funId"));
        }
        return ids;
    }

    /**
     * Polls up to 500 times at 20 ms, about 10 s, then asserts once more, so a timeout fails the
     * test instead of passing silently.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    // stored events go up in one batch with consecutive ss numbers, then leave the store
    private void uploadStoredEvents(String answer) throws Exception {
        // The seq pair is read before and after: first must grow by one per batch and second by
        // the number of events. For example (4, 10) before two events gives them ss 11 and 12 and
        // becomes (5, 12) after.
        Pair<Long, Long> before = SeqStore.getInstance().getSeqs(app);
        Analytics.logEvent("up_a", Collections.singletonMap("k", "1"));
        Analytics.logEvent("up_b", new HashMap<String, String>());
        Thread.sleep(300); // the saves come first, as at the program's start
        waitFor(() -> stored().containsAll(Arrays.asList("up_a", "up_b")));
        // Triggers the scheduled report at once instead of waiting for it.
        ReportScheduler.getInstance(app).fire();
        // One wait covers both sides: the events must have left the store and reached the server.
        waitFor(() -> stored().isEmpty() && received().containsAll(Arrays.asList("up_a", "up_b")));
        List<Long> ss = new ArrayList<>();
        for (JSONObject e : new ArrayList<>(server.events)) {
            ss.add(new JSONObject(e.getString("ext")).getLong("ss"));
        }
        // Sorted because the server may record events in any order, and the checks below need the
        // lowest and highest ss.
        Collections.sort(ss);
        Pair<Long, Long> after = SeqStore.getInstance().getSeqs(app);
        assertEquals(before.first + 1, (long) after.first);
        assertEquals(before.second + ss.size(), (long) after.second);
        assertEquals(before.second + 1, (long) ss.get(0));
        assertEquals((long) after.second, (long) ss.get(ss.size() - 1));
        // answer is the status and body text the server records for the expected route; exactly
        // one means a single batch request, not one per event.
        assertEquals(1, server.count(answer));
    }

    @Test
    public void batchUploadThroughBinaryUploadRequest() throws Exception {
        uploadStoredEvents(" 200 0 ok");
    }

    @Test
    public void batchUploadThroughSignedFormPost() throws Exception {
        // With direct send off the same events go through the signed form post, so the server
        // answers in its JSON form.
        AgentConfig.useDirectSend = false;
        uploadStoredEvents(" 200 {\"retCd\":\"0\"}");
    }

    @Test
    public void realTimeSendWithoutStoring() throws Exception {
        // With upload on, an event is sent as it is logged; the check after the wait shows it
        // never reaches the store.
        AgentConfig.enableUpload = true;
        Analytics.logEvent("rt_a", Collections.singletonMap("k", "1"));
        waitFor(() -> received().contains("rt_a"));
        assertFalse(stored().contains("rt_a"));
    }

    @Test
    public void httpErrorReportedOnceAndRetriesBounded() throws Exception {
        server.stop();
        server = DataServer.start(KEY, IV, "another md5 key");  // no sign matches: HTTP 403
        AgentConfig.useDirectSend = false;
        Event event = new Event(app, "err_a", new HashMap<String, String>(), 1000L, 1L, "sid");
        // Each failing sendRequest returns false after five attempts: the 403 count goes 0, 5, 10,
        // so the retries stop at five per job.
        assertFalse(UploadHelper.sendRequest(new UploadHelper.UploadJob(app, event)));
        assertEquals(5, server.count(" 403 "));
        assertFalse(UploadHelper.sendRequest(new UploadHelper.UploadJob(app, event)));
        assertEquals(10, server.count(" 403 "));
        // Sleeping after the first $u_err appears gives a second copy time to be written; exactly
        // one is expected over both failed calls.
        waitFor(() -> stored().contains("$u_err"));
        Thread.sleep(300);
        assertEquals(1, Collections.frequency(stored(), "$u_err"));
        for (Event e : store().query(Event.class, "1", "_d")) {
            // Every $u_err entry must carry status 403 under "c" in its ext.
            assertTrue(!"$u_err".equals(e.funId) || e.ext.contains("\"c\":\"403\""));
        }
    }

    @Test
    public void debugConsoleGetsHtml() throws Exception {
        // With environment set to 2, both the single send and the batch upload get code 0 back and
        // the server keeps one HTML entry per event, in order.
        AgentConfig.environment = 2;
        String sid = "0123456789abcdef0123456789abcdef";
        Event event = new Event(app, "con_a", Collections.singletonMap("k", "v"), 1000L, 1L, sid);
        assertTrue(UploadHelper.sendRequest(new UploadHelper.UploadJob(app, event)));
        event = new Event(app, "con_b", Collections.singletonMap("k", "v"), 1000L, Long.MAX_VALUE, sid);
        assertTrue(EventUploader.uploadEvents(Collections.singletonList(event), app));
        assertEquals(2, server.count(" 200 {\"code\":\"0\"}"));
        assertTrue(server.console.get(0).contains(">con_a</font>"));
        assertTrue(server.console.get(1).contains(">con_b</font>"));
    }

    @Test
    public void binaryUploadRequestFailuresCarryTheirMessage() throws Exception {
        HashMap<String, String> params = ParamBuilder.getInstance().getBaseParams();
        params.put("pid", AppInfo.getPid());
        params.put("dcType", "005034");
        params.put("msg", "{}");
        BinaryUploadRequest request = new BinaryUploadRequest(AppInfo.getUploadUrl(), params);
        // A 3-byte body with status 200 is parsed without any network call and fails the length
        // check.
        assertEquals("response length error", request.parseResponse(new HttpResponse(200, new byte[3])).message);
        // Against the running server, msg "{}" is an object where the server wants an array, so
        // the answer is code 1 with that text.
        assertEquals("response return error[code=1,msg=msg is no JSON array]", request.execute().message);
        server.stop();
        // A server with a different AES key cannot read the body, and the client reports its
        // answer as a response code error.
        server = DataServer.start("another 16 b key", IV, MD5);
        String message = request.execute().message;
        assertTrue(message, message.startsWith("response code error[code=1,msg=bad body"));
    }
}
