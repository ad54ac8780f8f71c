/*
 * Tests UMSDK's registration, activation and deactivation against the SDK server started for each
 * test. Registration runs on a thread named UMSDK register and stores its results in
 * PassiveSettings, so tests wait either with waitFor, which polls a condition, or with
 * joinThreads, which waits for that thread to end. One test swaps the registration URL for a local
 * recording server to inspect the request itself. Activation and deactivation are checked through
 * the platform JobScheduler, the recorded service stop and the boot broadcast; MonitoringTest
 * reuses waitFor.
 */
package com.quavatix.usagemonitor.android;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.quavatix.usagemonitor.android.localservice.LocalService;
import com.quavatix.usagemonitor.android.monitors.person.PersonAccount;
import com.quavatix.usagemonitor.android.scheduler.TaskScheduler;
import com.quavatix.usagemonitor.android.settings.PassiveSettings;
import com.quavatix.usagemonitor.android.settings.SettingsKeysListener;
import com.quavatix.usagemonitor.android.settings.UMSettingsEditor;
import com.quavatix.usagemonitor.android.settings.UserSettings;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import au.com.dorromex.AppDriver;
import stubs.sdkserver.SdkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registration, activation and deactivation through UMSDK against the SDK stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UMSDKTest {
    private SdkServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startSdkServer();
    }

    @After
    public void tearDown() {
        // Deactivates even when a test never activated, so no test leaves the SDK active.
        UMSDK.deactivateSDK();
        server.stop();
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before each sleep, so one already true returns at once; an
        // exception from it fails the test.
        while (!condition.call()) {
            // Fails with "timed out" once ten seconds pass with the condition still false;
            // otherwise it rechecks every 50 ms.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    static void joinThreads(String name) throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Joins every live thread with this exact name, waiting up to ten seconds for each; if
            // none is running it returns at once.
            if (thread.getName().equals(name)) thread.join(10000);
        }
    }

    @Test
    public void knownUserRegistersAndGetsThePassiveSettings() throws Exception {
        List<Set<String>> told = new CopyOnWriteArrayList<>();
        // Records each set of changed keys; a copy-on-write list because notices can come from the
        // registration thread while the test thread reads it.
        SettingsKeysListener observer = told::add;
        PassiveSettings.INSTANCE.addObserver(observer);
        assertFalse(UMSDK.isUserRegistered());

        UMSDK.register("member@example.com", "123456");
        // Waiting for the second notice means both the registration and the settings download have
        // finished.
        waitFor(() -> told.size() == 2);
        // Removed so the observer doesn't outlive this test in the shared PassiveSettings
        // instance.
        PassiveSettings.INSTANCE.removeObserver(observer);

        assertTrue(UMSDK.isUserRegistered());
        assertFalse(TextUtils.isEmpty(PassiveSettings.INSTANCE.getString("clientId")));
        assertEquals("member@example.com", PassiveSettings.INSTANCE.getString("userEmailAddress"));
        // the registration's keys, then the whole download in one notice
        assertTrue(told.get(0).containsAll(Arrays.asList("clientId", "userEmailAddress")));
        assertTrue(told.get(1).containsAll(Arrays.asList("revision", "bundle_slug", "surveysEnabled", "userFamilyMembers")));
        // These revision and bundle_slug values are the ones the SDK server serves.
        assertEquals(3, PassiveSettings.INSTANCE.getInteger("revision"));
        assertEquals("standard", PassiveSettings.INSTANCE.getString("bundle_slug"));
    }

    @Test
    public void registrationSendsThePasswordInTheBodyNotTheUrl() throws Exception {
        List<String> seen = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, read back below to build the URL.
        HttpServer recorder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        recorder.createContext("/", exchange -> {
            seen.add(exchange.getRequestURI() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // Answers 500 with no body (-1), so registration fails after the request has been
            // recorded.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        recorder.start();
        try {
            UMSettingsEditor editor = PassiveSettings.INSTANCE.getEditor();
            // Points registration at the recorder instead of the SDK server.
            editor.set("urlRegistration", "http://127.0.0.1:" + recorder.getAddress().getPort() + "/api/client/register");
            editor.commit();
            UMSDK.register("member@example.com", "123456");
            // Waits for the registration thread so the request has been sent before the recorder
            // stops.
            joinThreads("UMSDK register");
        } finally {
            recorder.stop(0);
        }
        assertEquals(1, seen.size());
        // Each record is the request URI, a space and the body; the URI must not carry the
        // password and the body's form fields must include it.
        String[] urlAndBody = seen.get(0).split(" ");
        assertFalse(urlAndBody[0], urlAndBody[0].contains("password"));
        assertTrue(Arrays.asList(urlAndBody[1].split("&")).contains("password=123456"));
    }

    @Test
    public void familyListWithAnEntryLackingItsNameKeepsTheUsers() throws Exception {
        UMSDK.register("member@example.com", "123456");
        waitFor(() -> UserSettings.INSTANCE.getNumUsers() == 1);
        UMSettingsEditor editor = PassiveSettings.INSTANCE.getEditor();
        // The second family member has no name field.
        editor.set("userFamilyMembers", "[{\"id\":\"u1\",\"name\":\"Mia\",\"avatarId\":1,\"collectsData\":true},"
                + "{\"id\":\"u2\",\"avatarId\":2,\"collectsData\":false}]");
        editor.commit();
        // The named member is still returned; the entry without a name doesn't empty the list.
        List<PersonAccount> active = UserSettings.INSTANCE.getUsers(true, false);
        assertEquals(1, active.size());
        assertEquals("Mia", active.get(0).getName());
    }

    @Test
    public void unknownUserStaysUnregistered() throws Exception {
        // The SDK server doesn't know this email, so registration is refused.
        UMSDK.register("stranger@example.com", "123456");
        // Registration gives no result here, so the test waits for its thread to end before
        // checking.
        joinThreads("UMSDK register");
        assertFalse(UMSDK.isUserRegistered());
        assertNull(PassiveSettings.INSTANCE.getString("userEmailAddress"));
    }

    @Test
    public void bootBeforeActivationStartsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(UMSDK.isSDKActivated());
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Twenty seconds covers the boot delay that MonitoringTest measures, after which an
        // activated SDK would have started the service.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void deactivateCancelsTheTasksAndStopsMonitoring() {
        JobScheduler jobs = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);
        UMSDK.activateSDK();
        assertTrue(UMSDK.isSDKActivated());
        // One task per id, each with its own interval; both become pending platform jobs.
        TaskScheduler.INSTANCE.scheduleTask(1, 15 * 60 * 1000, true);
        TaskScheduler.INSTANCE.scheduleTask(2, 60 * 1000, false);
        assertFalse(jobs.getAllPendingJobs().isEmpty());

        UMSDK.deactivateSDK();
        assertFalse(UMSDK.isSDKActivated());
        // Deactivation cancels every pending job, not only one.
        assertTrue(jobs.getAllPendingJobs().isEmpty());
        // Deactivation also asks the system to stop the monitoring service.
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(LocalService.class.getName(), stopped.getComponent().getClassName());
    }
}
