/*
 * Exercises the usage-monitor SDK under Robolectric: system broadcasts (boot, shutdown, locale
 * change), the monitoring LocalService, the DGP files it writes, and TaskScheduler's job and alarm
 * paths. setUp registers a member against the SDK server, waits for the passive settings to arrive
 * and activates the SDK, keeping the service intent that activation sent. Tests build LocalService
 * from that intent or a later started-service intent, since Robolectric only records starts.
 * Results are read from the DGP JSON files in the surveyDgps directory, from named monitor threads
 * and from InternalSettings.
 */
package com.quavatix.usagemonitor.android;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.quavatix.usagemonitor.android.files.AppStringFiles;
import com.quavatix.usagemonitor.android.localservice.LocalService;
import com.quavatix.usagemonitor.android.scheduler.Task;
import com.quavatix.usagemonitor.android.scheduler.TaskScheduler;
import com.quavatix.usagemonitor.android.settings.InternalSettings;
import com.quavatix.usagemonitor.android.settings.PassiveSettings;
import com.quavatix.usagemonitor.android.settings.UMSettingsEditor;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import au.com.dorromex.AppDriver;
import stubs.sdkserver.SdkServer;

import static com.quavatix.usagemonitor.android.UMSDKTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The SDK's receivers, monitoring service, DGP and scheduler, started as the system would. */
@RunWith(RobolectricTestRunner.class)
public class MonitoringTest {
    /**
     * Key of the stored privacy-mode end time; the scheduler test sets it and checks that task 2
     * resets it to 0.
     */
    private static final String PRIVACY_END = InternalSettings.InternalKeys.INTERNAL_LONG_PRIVACY_MODE_END_TIME;
    private SdkServer server;
    private Application app;
    /**
     * Set only by tests that build the service, so tearDown destroys it only when it exists.
     */
    private ServiceController<LocalService> service;
    /**
     * The service start that activateSDK requested; Robolectric records it without running the
     * service.
     */
    private Intent activationStart;

    /** A registered member whose SDK is activated (which starts the monitoring service). */
    @Before
    public void setUp() throws Exception {
        server = AppDriver.startSdkServer();
        app = RuntimeEnvironment.getApplication();
        UMSDK.register("member@example.com", "123456");
        // Activation waits until the settings download has stored bundle_slug, so it sees the
        // member's settings.
        waitFor(() -> PassiveSettings.INSTANCE.getString("bundle_slug") != null);
        UMSDK.activateSDK();
        activationStart = shadowOf(app).getNextStartedService();
    }

    @After
    public void tearDown() {
        if (service != null) service.destroy();
        UMSDK.deactivateSDK();
        server.stop();
    }

    private static boolean threadRunning(String name) {
        // Matches a live thread by exact name, so the names checked below, trailing space
        // included, must equal the monitors' thread names.
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals(name));
    }

    private void setPrivacyModeEnd(long time) {
        UMSettingsEditor editor = InternalSettings.INSTANCE.getEditor();
        // Used before each scheduler run to put a non-zero end time in place, so a reset to 0 is
        // visible.
        editor.set(PRIVACY_END, time);
        editor.commit();
    }

    @Test
    public void bootStartsTheMonitorsAfterTheDelay() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Nothing has started after 19 seconds and one more second starts the service, so the boot
        // delay is over 19 and at most 20 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertNull(shadowOf(app).getNextStartedService());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocalService.class.getName(), started.getComponent().getClassName());
        // The reason extra tells the service it was started by a boot.
        assertEquals("deviceBoot", started.getStringExtra(LocalService.EXTRA_REASON));

        // Robolectric doesn't run started services, so the test builds one from the recorded
        // intent; creating and starting it launches the monitor poll threads.
        service = Robolectric.buildService(LocalService.class, started).create().startCommand(0, 1);
        assertTrue(threadRunning("DisplayMonitor: brightness poll"));
        assertTrue(threadRunning("CpuMonitor: cpu metrics poll "));
    }

    @Test
    public void shutdownStoresADgpWithEachMonitorsData() throws Exception {
        // Manual mode at level 120 gives the display monitor a known value to record.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 120);
        service = Robolectric.buildService(LocalService.class, activationStart).create().startCommand(0, 1);
        // Gives the poll threads time to take their first readings before the shutdown.
        Thread.sleep(500);

        app.sendBroadcast(new Intent(Intent.ACTION_SHUTDOWN));
        // Idling the main looper delivers the shutdown broadcast and what it posts, so the DGP is
        // written before the directory is read.
        shadowOf(Looper.getMainLooper()).idle();

        File[] dgps = app.getDir("surveyDgps", Context.MODE_PRIVATE).listFiles();
        // Exactly one DGP file is expected for the single service run.
        assertEquals(1, dgps.length);
        JSONObject json = new JSONObject(new String(Files.readAllBytes(dgps[0].toPath()), StandardCharsets.UTF_8));
        JSONObject dgp = json.getJSONObject("dgp");
        // startReason comes from the activation start in setUp, endReason from the shutdown.
        assertEquals("sdkActivated", dgp.getString("startReason"));
        assertEquals("deviceShutdown", dgp.getString("endReason"));
        assertTrue(dgp.has("symmetricKey"));
        assertTrue(dgp.has("calls") && dgp.has("cpu"));
        assertEquals(120, dgp.getJSONObject("display").getJSONObject("screen").getJSONArray("brightness").getJSONObject(0).getInt("level"));
        assertTrue(dgp.getJSONObject("memory").getJSONObject("ram").getLong("total") > 0);
        // The global section names its own file and carries the client id saved at registration as
        // clientKey.
        assertEquals(dgps[0].getName(), json.getJSONObject("global").getString("filename"));
        assertEquals(PassiveSettings.INSTANCE.getString("clientId"), json.getJSONObject("global").getString("clientKey"));
        assertTrue(json.getJSONObject("diagnostic").has("permission"));
        // After writing the DGP the service stops itself.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void autoBrightnessIsLoggedOnceNotAtEachPoll() throws Exception {
        UMSettingsEditor editor = PassiveSettings.INSTANCE.getEditor();
        // A poll interval of 1 with a 3.5-second wait leaves room for several polls while
        // brightness stays the same.
        editor.set("displayBrightnessPollInterval", 1);
        editor.commit();
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 120);
        service = Robolectric.buildService(LocalService.class, activationStart).create().startCommand(0, 1);
        Thread.sleep(3500);

        app.sendBroadcast(new Intent(Intent.ACTION_SHUTDOWN));
        shadowOf(Looper.getMainLooper()).idle();
        File[] dgps = app.getDir("surveyDgps", Context.MODE_PRIVATE).listFiles();
        JSONObject dgp = new JSONObject(new String(Files.readAllBytes(dgps[0].toPath()), StandardCharsets.UTF_8)).getJSONObject("dgp");
        // In automatic mode the brightness array must hold a single entry rather than one per
        // poll.
        assertEquals(1, dgp.getJSONObject("display").getJSONObject("screen").getJSONArray("brightness").length());
    }

    @Test
    public void grantedPhonePermissionMakesTheRunningServiceRecordCalls() throws Exception {
        service = Robolectric.buildService(LocalService.class, activationStart).create().startCommand(0, 1);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Notifies the SDK of the grant made just above; the assertions that follow show its
        // effect on the running service.
        UMSDK.onAndroidPermissionGranted(app);
        // the system ends the service that stopped itself and starts the one asked for
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // Robolectric doesn't end a self-stopped service, so the test destroys it.
        service.destroy();
        Intent restart = shadowOf(app).getNextStartedService();
        assertEquals("permissionGranted", restart.getStringExtra(LocalService.EXTRA_REASON));
        service = Robolectric.buildService(LocalService.class, restart).create().startCommand(0, 1);
        ShadowTelephonyManager telephony = shadowOf(app.getSystemService(TelephonyManager.class));
        // Going off-hook then back to idle makes one call, which the restarted service must record
        // as one outgoing call.
        telephony.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE);

        app.sendBroadcast(new Intent(Intent.ACTION_SHUTDOWN));
        shadowOf(Looper.getMainLooper()).idle();
        int calls = 0;
        // Every DGP file is counted, so the total doesn't depend on whether the stopped service
        // also left a file.
        for (File dgp : app.getDir("surveyDgps", Context.MODE_PRIVATE).listFiles()) {
            calls += new JSONObject(new String(Files.readAllBytes(dgp.toPath()), StandardCharsets.UTF_8))
                    .getJSONObject("dgp").getJSONObject("calls").getJSONArray("callout").length();
        }
        assertEquals(1, calls);
    }

    @Test
    public void localeChangeRefreshesTheStringsFromTheServer() throws Exception {
        // The path of the English strings file is taken before the broadcast so the wait can poll
        // it.
        File strings = new File(AppStringFiles.INSTANCE.getLocaleStringsPath("en"));
        app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // The download is asynchronous, so the test polls for up to ten seconds until the file
        // holds a string the server provides.
        waitFor(() -> strings.exists() && new String(Files.readAllBytes(strings.toPath()), StandardCharsets.UTF_8).contains("Monitoring is on"));
    }

    @Test
    public void scheduledTaskRunsThroughTheJobServiceAndTheAlarmReceiver() throws Exception {
        setPrivacyModeEnd(12345L);
        // Schedules task 2 with a 60-second value; at this SDK level it becomes JobScheduler job
        // 2.
        TaskScheduler.INSTANCE.scheduleTask(2, 60000, false);
        assertNotNull(app.getSystemService(JobScheduler.class).getPendingJob(2));
        // JobParameters has no public constructor for tests; only job id 2 is filled in, so the
        // Task service gets the id and nothing else.
        JobParameters params = new JobParameters(null, null, 2, null, null, null, 0, false, false, false, null, null, null);
        // onStartJob is called directly on a created Task service, standing in for the system
        // firing the job.
        Robolectric.buildService(Task.class).create().get().onStartJob(params);
        // Running task 2 resets the privacy-mode end time to 0.
        assertEquals(0L, InternalSettings.INSTANCE.getLong(PRIVACY_END));

        // below API 26 the task goes through an alarm to AlarmReceiver
        setPrivacyModeEnd(12345L);
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static final field, changed through reflection so TaskScheduler takes its
        // pre-26 branch.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        try {
            TaskScheduler.INSTANCE.scheduleTask(2, 60000, false);
            assertTrue(TaskScheduler.INSTANCE.isTaskScheduled(2));
            // Sending the alarm's pending intent and idling the looper delivers it to the receiver
            // that runs the task.
            shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation.send();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0L, InternalSettings.INSTANCE.getLong(PRIVACY_END));
            // Once run from the alarm, task 2 is no longer reported as scheduled.
            assertFalse(TaskScheduler.INSTANCE.isTaskScheduled(2));
        } finally {
            // Restored in finally so a failed assertion doesn't leave later code seeing API 25.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
