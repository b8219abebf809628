/*
 * Runs the analytics agent end to end under Robolectric: Flycar activities start and pause it, and
 * a local DataServer receives the uploads. The server is given the same AES key, IV and MD5 key as
 * SdkConfig. Each test polls server.events through awaitEvent and idles the main looper while it
 * waits, because the uploads run on other threads. The agent, SdkConfig, AgentConfig,
 * SessionManager and the stores are static and shared by every test. Tests therefore reset what
 * they change in finally blocks or tearDown, and log unique funIds.
 */
package com.zennora.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Process;
import android.telephony.TelephonyManager;

import com.zennora.agent.server.DataServer;
import com.zennora.kukool.fish.Flycar;
import com.zennora.sdk.config.SdkConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The agent as the app runs it: started by GameApplication, fed by Flycar's lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    /**
     * Strings of 16 characters give the 16-byte key and IV that AES-128 in CBC mode needs.
     */
    private static final String KEY = "0123456789abcdef", IV = "fedcba9876543210", MD5 = "md5key";
    private final Analytics agent = Analytics.getInstance();
    private Application app;
    private Context ctx;
    private DataServer server;
    private String proxyPort;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The Application the agent was started with, which may differ from app.
        ctx = agent.tracker.context;
        // The agent is static and started once per JVM, by the first test's Application; Robolectric
        // gives each later test a new one, whose activities report to that one's callbacks.
        if (ctx != app) {
            app.registerActivityLifecycleCallbacks(agent);
        }
        // The agent encrypts and signs with these values, and the server is started with the same
        // three so it can read what it receives.
        SdkConfig.getInstance().aesKey = KEY;
        SdkConfig.getInstance().aesIv = IV;
        SdkConfig.getInstance().md5Key = MD5;
        // Saved before DataServer.start and written back in tearDown, so each test sees the same
        // value.
        proxyPort = System.getProperty("http.proxyPort");
        server = DataServer.start(KEY, IV, MD5);
    }

    @After
    public void tearDown() throws Exception {
        // Flags and static fields a test may have turned on go back to their defaults for the next
        // test.
        AgentConfig.enableUpload = false;
        set(AgentConfig.class, "debugMode", false);
        set(AgentConfig.class, "timeoutOverride", -1L);
        server.stop();
        System.setProperty("http.proxyPort", proxyPort);
    }

    @Test
    public void gameApplicationStartsAgentAndFlycarRegistersThenSignsIn() throws Exception {
        // Already true before the body runs, since the agent was started with the Application.
        assertTrue(agent.tracker.initialized && SessionManager.getInstance().isInit);
        // As in a fresh process: the event store not opened yet, no session sent, a boot session next.
        EventStore.getInstance().store = null;
        LastEventHolder.lastEvent.set(null);
        set(SessionManager.getInstance(), "isBoot", true);
        set(AgentConfig.class, "debugMode", true); // stored events go up every 2 s while a page is shown
        String imei = "860000000000017";
        // The shadow TelephonyManager reports this IMEI, which the $register event must carry as
        // $uid.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
        ActivityController<Flycar> flycar = Robolectric.buildActivity(Flycar.class).setup();
        long seq = seq(awaitEvent("$register", "$uid", imei));
        long page = seq(awaitEvent("$auto_page_s", "page", Flycar.class.getName()));
        long session = seq(awaitEvent("sessions", "isBoot", "1"));
        // No number is lost: the page and session events take the two after it.
        assertEquals(seq + 1, Math.min(page, session));
        assertEquals(seq + 2, Math.max(page, session));
        flycar.pause();
        // The next start, in a new process, finds the stored id and signs in.
        EventStore.getInstance().store = null;
        Flycar.isLechangEnabled = false;
        flycar = Robolectric.buildActivity(Flycar.class).setup();
        // The second start must send $login carrying the same IMEI as $uid.
        awaitEvent("$login", "$uid", imei);
        flycar.pause();
    }

    @Test
    public void sessionsAndPages() throws Exception {
        AgentConfig.enableUpload = true;
        set(AgentConfig.class, "timeoutOverride", 1L);
        // As in a fresh process: no session sent yet, and the next one is the boot session.
        LastEventHolder.lastEvent.set(null);
        set(SessionManager.getInstance(), "isBoot", true);
        Thread.sleep(5);
        ActivityController<Flycar> flycar = Robolectric.buildActivity(Flycar.class).setup();
        String page = Flycar.class.getName();
        JSONObject session = awaitEvent("sessions", "isBoot", "1");
        // The boot session carries rt "1" in ext and the current session id as sid.
        assertEquals("1", ext(session).optString("rt"));
        assertEquals(SessionManager.getInstance().getSessionId(), session.optString("sid"));
        awaitEvent("$auto_page_s", "page", page);
        // Waits until a last event is recorded and CoreEventStore holds nothing stored, which the
        // sid check below relies on.
        await(() -> LastEventHolder.lastEvent.get() != null && !CoreEventStore.getInstance(ctx).store.hasStoredEvents());
        assertEquals(session.optString("sid"), LastEventHolder.lastEvent.get().sessionId);

        flycar.pause();
        // Page end carries its duration in ext as dur, and it is never negative.
        assertTrue(Long.parseLong(ext(awaitEvent("$auto_page_e", "page", page)).getString("dur")) >= 0);
        // With timeoutOverride at 1, a 5 ms gap between pause and resume is enough to give the
        // resumed page a new session id.
        Thread.sleep(5);
        flycar.resume().pause();
        assertNotEquals(session.optString("sid"), SessionManager.getInstance().getSessionId());
    }

    @Test
    public void tenStoredEventsUploadAndFewerWaitForMaxDelay() throws Exception {
        ActivityController<Flycar> flycar = Robolectric.buildActivity(Flycar.class).setup();
        // Stored-event counts and leftover uploads go through this singleton, which earlier tests
        // also used.
        ReportScheduler scheduler = ReportScheduler.getInstance(ctx);
        Thread.sleep(300);
        scheduler.fire(); // uploads what earlier tests left stored
        await(() -> scheduler.getStoredCount() == 0);
        List<String> ten = log("count", 10);
        // The upload may empty the store before the count is read, so either condition ends the
        // wait.
        await(() -> scheduler.getStoredCount() >= 10 || uploaded(ten));
        flycar.pause(); // page end queues a MAX_COUNT check as well
        await(() -> uploaded(ten));

        Thread.sleep(1000); // upload tasks queued by further MAX_COUNT checks find the store empty
        List<String> three = log("delay", 3);
        Thread.sleep(500);
        // Three stored events are below the count of ten, so after half a second the first has not
        // been uploaded.
        assertNull(event(three.get(0), null, null));
        set(AgentConfig.class, "debugMode", true); // retry interval 2 s
        flycar.resume();
        await(() -> uploaded(three));
        flycar.pause();
    }

    @Test
    public void newDaySavesCopyOfLastEvent() throws Exception {
        ActivityController<Flycar> flycar = Robolectric.buildActivity(Flycar.class).setup();
        await(() -> LastEventHolder.lastEvent.get() != null);
        // Lets events from the start reach the server before it is cleared, so awaitEvent sees
        // only what the pause sends.
        Thread.sleep(300);
        server.events.clear();
        long yesterday = System.currentTimeMillis() - 24 * 3600 * 1000L;
        // A sessions event stamped 24 hours back becomes the last event. The pause must then send
        // a newday session whose ext has rcts, and replace the held event with a newer one.
        LastEventHolder.lastEvent.set(new Event(ctx, "sessions", new HashMap<>(), yesterday, 1, "old"));
        flycar.pause();
        assertTrue(ext(awaitEvent("sessions", "newday", "1")).has("rcts"));
        await(() -> LastEventHolder.lastEvent.get().timestamp > yesterday);
    }

    @Test
    public void subProcessEventGoesThroughAgentService() throws Exception {
        AgentConfig.enableUpload = true;
        IBinder stub = Robolectric.buildService(AgentService.class).create().get().onBind(null);
        // A Binder without the interface, as from another process: RemoteAgent then uses its Proxy.
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                try {
                    return stub.transact(code, data, reply, flags);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        };
        // bindService for AgentService now returns the forwarding Binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(ctx, AgentService.class), remote);
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> main = new ArrayList<>(am.getRunningAppProcesses());
        RunningAppProcessInfo sub = new RunningAppProcessInfo(ctx.getPackageName() + ":sub", Process.myPid(), null);
        // Listing only a ":sub" process with this pid makes the current process look like a sub
        // process, so onEvent goes through the service.
        shadowOf(am).setProcesses(Collections.singletonList(sub));
        HashMap<String, String> params = new HashMap<>();
        params.put("k", "v");
        agent.tracker.onEvent(false, "fromSub", params, System.currentTimeMillis(), -1L);
        shadowOf(am).setProcesses(main); // the service's side runs in the main process
        JSONObject e = awaitEvent("fromSub", "sub", "1");
        // The copy recorded through the service keeps the caller's params in ext next to sub=1.
        assertEquals("v", ext(e).optString("k"));
        // A counted event through the service is recorded as many times as counted.
        RemoteAgent.Stub.asInterface(remote).recordEvent("counted", 3, System.currentTimeMillis());
        // Copied first so the stream does not walk the list while the server thread adds to it.
        await(() -> new ArrayList<>(server.events).stream().filter(x -> "counted".equals(x.optString("funId"))).count() == 3);
    }

    @Test
    public void storageFullSendsEventsAtOnce() throws Exception {
        ReportScheduler scheduler = ReportScheduler.getInstance(ctx);
        // A file of 100 × 1024 × 1024 = 104,857,600 bytes in the app's shared_prefs folder, enough
        // to set storageFull after the next event.
        File prefs = new File(ctx.getFilesDir().getParentFile(), "shared_prefs");
        prefs.mkdirs();
        File big = new File(prefs, "__wk_backup_storage_big.xml");
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            f.setLength(100L * 1024 * 1024);
        }
        try {
            Analytics.logEvent("stored", null);
            await(() -> scheduler.storageFull.get());
            Analytics.logEvent("full", null);
            // Once storageFull is set, the next event is sent with $se "2" in ext.
            awaitEvent("full", "$se", "2");
        } finally {
            big.delete();
            // The scheduler is a singleton, so the flag is cleared for later tests along with the
            // file.
            scheduler.storageFull.set(false);
        }
    }

    @Test
    public void uploadsAreReportedToTestProvider() throws Exception {
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.zennora.opendata.test";
        info.packageName = "com.zennora.opendata";
        info.name = TestProvider.class.getName();
        shadowOf(ctx.getPackageManager()).addOrUpdateProvider(info);
        TestProvider provider = Robolectric.setupContentProvider(TestProvider.class, info.authority);
        // Reads the registration just made; the finally block sets it back to false for later
        // tests.
        EventProvider.getInstance().ready.set(Analytics.hasTestProvider(ctx));
        ApplicationInfo appInfo = ctx.getApplicationInfo();
        int labelRes = appInfo.labelRes;
        appInfo.labelRes = 0; // as in a host app whose label is a literal string
        appInfo.nonLocalizedLabel = "Fish";
        try {
            assertTrue(EventProvider.getInstance().ready.get());
            AgentConfig.enableUpload = true;
            Analytics.logEvent("probe", null);
            await(() -> !provider.rows.isEmpty());
            ContentValues row = provider.rows.get(0);
            // Each upload writes a row with the upload URL, the server's response body and the app
            // label.
            assertEquals(AppInfo.getUploadUrl(), row.getAsString("uploadUrl"));
            assertEquals("{\"retCd\":0}", row.getAsString("response"));
            assertEquals("Fish", row.getAsString("appName"));
        } finally {
            appInfo.labelRes = labelRes;
            appInfo.nonLocalizedLabel = null;
            EventProvider.getInstance().ready.set(false);
        }
    }

    /** Stands for the app that receives the test events. */
    public static class TestProvider extends ContentProvider {
        /**
         * Synchronized because insert runs on the agent's thread while the test thread reads the
         * list.
         */
        final List<ContentValues> rows = Collections.synchronizedList(new ArrayList<>());

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            return uri;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /**
     * Each id carries the prefix, the index and nanoTime, for example "count3_" followed by the
     * time, so events left at the server by earlier tests never match.
     */
    private List<String> log(String prefix, int n) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            ids.add(prefix + i + "_" + System.nanoTime());
            Analytics.logEvent(ids.get(i), null);
        }
        return ids;
    }

    private boolean uploaded(List<String> ids) {
        return ids.stream().allMatch(id -> event(id, null, null) != null);
    }

    /** The first event at the server with this funId whose ext has key = value (any ext when key is null). */
    private JSONObject event(String funId, String key, String value) {
        // The server thread adds to this list, so it is read under its lock.
        synchronized (server.events) {
            for (JSONObject e : server.events) {
                if (funId.equals(e.optString("funId")) && (key == null || value.equals(ext(e).optString(key)))) {
                    return e;
                }
            }
        }
        return null;
    }

    private JSONObject awaitEvent(String funId, String key, String value) throws Exception {
        await(() -> event(funId, key, value) != null);
        return event(funId, key, value);
    }

    private static long seq(JSONObject e) {
        // seq comes as a string in the event JSON; a missing one throws NumberFormatException.
        return Long.parseLong(e.optString("seq"));
    }

    private static JSONObject ext(JSONObject e) {
        try {
            return new JSONObject(e.optString("ext"));
        } catch (Exception x) {
            // A missing or malformed ext gives an empty object, so later lookups find nothing
            // instead of throwing.
            return new JSONObject();
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls every 50 ms for up to 20 s and fails with "timed out" after that. Idling the main
        // looper on each round runs work posted to it, which would otherwise wait behind the
        // blocked test thread.
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); Thread.sleep(50)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void set(Object target, String name, Object value) throws Exception {
        // A Class target means a static field, set with a null receiver. Otherwise the field is
        // looked up on the object's own class, so inherited fields are not found.
        Class<?> c = target instanceof Class ? (Class<?>) target : target.getClass();
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(target instanceof Class ? null : target, value);
    }
}
