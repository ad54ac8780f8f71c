/*
 * Tests the survey part of the SDK against a local SDK server. setUp points the survey settings at
 * that server, registers a member and waits until registration has stored a bundle slug. It then
 * activates the SDK and waits for the background sync thread to finish. Each test then either
 * reads the files that sync wrote under the app's private directories or runs a scheduled job by
 * id through Task, as the system would. SurveySettings and the SurveyManager singleton are shared
 * process state, so both are reset before each test.
 */
package com.quavatix.usagemonitor.android.survey;

import android.app.Application;
import android.app.NotificationManager;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;

import com.quavatix.usagemonitor.android.LifecycleCallbacks;
import com.quavatix.usagemonitor.android.UMSDK;
import com.quavatix.usagemonitor.android.environment.SdkCore;
import com.quavatix.usagemonitor.android.scheduler.Task;
import com.quavatix.usagemonitor.android.settings.PassiveSettings;
import com.quavatix.usagemonitor.android.settings.SurveySettings;
import com.quavatix.usagemonitor.android.settings.UMSettingsEditor;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import au.com.dorromex.AppDriver;
import stubs.sdkserver.SdkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Survey sync, the daily survey check and the touchpoint reminders, against the SDK stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SurveyTest {
    /**
     * Started anew for each test and stopped in tearDown; its host becomes the base of the survey
     * URLs.
     */
    private SdkServer server;
    private Application app;
    private JobScheduler jobs;

    /** A registered member whose SDK is activated, which starts the survey part and its first sync. */
    @Before
    public void setUp() throws Exception {
        server = AppDriver.startSdkServer();
        app = RuntimeEnvironment.getApplication();
        // Robolectric's scheduler; tests check by job id which tasks are armed.
        jobs = app.getSystemService(JobScheduler.class);
        // Reset comes before updateUrls, so the reset cannot undo the server URLs, and settings a
        // test changed, such as touchpoints or reminder time, do not carry into the next test.
        SurveySettings.INSTANCE.resetToDefaults();
        SurveySettings.INSTANCE.updateUrls(server.host());
        // The survey manager outlives a test in this JVM: each test starts with a new one.
        ReflectionHelpers.setStaticField(SurveyManager.class, "instance", null);
        UMSDK.register("member@example.com", "123456");
        // Registration finishes in the background; this polls every 50 ms and fails after 10 s, so
        // activateSDK runs only once a bundle slug is stored.
        for (long end = System.currentTimeMillis() + 10000; PassiveSettings.INSTANCE.getString("bundle_slug") == null; Thread.sleep(50)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
        UMSDK.activateSDK();
        // Activation starts the first sync on its own thread, and every test asserts on what it
        // stored.
        awaitSync();
    }

    @After
    public void tearDown() throws Exception {
        // A test may have set off another sync through a settings change; it is awaited so that it
        // does not run against a stopped server.
        awaitSync();
        // Drops the recording proxy that a test may have installed as the app's lifecycle
        // callbacks.
        SdkCore.INSTANCE.setAppProvider(null);
        UMSDK.deactivateSDK();
        server.stop();
    }

    /**
     * Joins the thread named "SurveyManager sync" for up to 10 s at a time, then looks again in
     * case a new sync started; returns only once no thread of that name exists.
     */
    private static void awaitSync() throws InterruptedException {
        Thread sync;
        while ((sync = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().equals("SurveyManager sync")).findFirst().orElse(null)) != null) {
            sync.join(10000);
        }
    }

    private String read(String directory, String name) throws Exception {
        // Reads a whole file from one of the app's private directories as UTF-8 text.
        return new String(Files.readAllBytes(new File(app.getDir(directory, Context.MODE_PRIVATE), name).toPath()), StandardCharsets.UTF_8);
    }

    /** Runs a task as the system does when its job is due: the job leaves the pending list and Task runs it. */
    private void runTask(int taskId) {
        // Fails if the task was never scheduled; the cancel then removes it from the pending list,
        // as firing would, so a later getPendingJob shows whether the task rearmed itself.
        assertNotNull("task " + taskId + " armed", jobs.getPendingJob(taskId));
        jobs.cancel(taskId);
        // Only the job id is set, to taskId; every other field is empty or false.
        JobParameters params = new JobParameters(null, null, taskId, null, null, null, 0, false, false, false, null, null, null);
        Robolectric.buildService(Task.class).create().get().onStartJob(params);
    }

    @Test
    public void syncStoresTheServersDefinitionsAndCreatesTheRegistrationInstance() throws Exception {
        assertFalse(SurveySettings.INSTANCE.getString("surveyClientId").isEmpty());
        // Sync names each stored definition and instance file by the definition id, here "reg1".
        assertEquals("registration", new JSONObject(read("surveyDefs", "reg1")).getString("type"));
        JSONObject instance = new JSONObject(read("surveyInstances", "reg1"));
        assertEquals("reg1", instance.getString("surveyDefinitionId"));
        assertEquals("About you", instance.getString("title"));
        assertTrue(SurveyManager.getInstance().hasActiveOfType(SurveyDefinition.SurveyType.REGISTRATION));
        byte[] image = Files.readAllBytes(new File(app.getDir("surveyImages", Context.MODE_PRIVATE), "img1.png").toPath());
        // A PNG file's signature holds the ASCII letters "PNG" at bytes 1 to 3, so this checks the
        // image was stored as downloaded.
        assertEquals("PNG", new String(image, 1, 3, StandardCharsets.US_ASCII));
    }

    @Test
    public void syncAfterARestartDownloadsNothingAgain() throws Exception {
        // "survey.diary-start" names a definition whose own id is "ots-diary-start"
        String instance = read("surveyInstances", "diary-start");
        // Simulates a restart: the manager is shut down and forgotten, then createProviders builds
        // a new one, whose sync is awaited.
        SurveyManager.getInstance().uninitialise();
        ReflectionHelpers.setStaticField(SurveyManager.class, "instance", null);
        AppDriver.createProviders();
        awaitSync();

        // An unchanged file and a count of one show the stored instance was reused rather than
        // created again.
        assertEquals(instance, read("surveyInstances", "diary-start"));
        assertEquals(1, SurveyManager.getInstance().countActiveOfType(SurveyDefinition.SurveyType.ONE_TIME_SURVEY));
        assertNotNull(SurveyManager.getInstance().getDefinition("ots-diary-start"));
    }

    @Test
    public void dailyCheckExpiresAnOldInstanceStoresItsDgpAndRearms() throws Exception {
        List<String> hooks = new CopyOnWriteArrayList<>();
        // Records the name of every LifecycleCallbacks method the SDK calls on the app.
        SdkCore.INSTANCE.setAppProvider((LifecycleCallbacks) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{LifecycleCallbacks.class}, (proxy, method, args) -> hooks.add(method.getName())));
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        // Moves the registration instance's expiry to one day ago, so the daily check (task 3)
        // must expire it.
        SurveyManager.getInstance().getActiveInstances(Arrays.asList(SurveyDefinition.SurveyType.REGISTRATION)).get(0).setExpiryDate(yesterday);

        runTask(3);

        assertFalse(SurveyManager.getInstance().hasActiveOfType(SurveyDefinition.SurveyType.REGISTRATION));
        assertFalse(new File(app.getDir("surveyInstances", Context.MODE_PRIVATE), "reg1").exists());
        File[] dgps = app.getDir("surveyDgps", Context.MODE_PRIVATE).listFiles();
        assertEquals(1, dgps.length);
        JSONObject dgp = new JSONObject(read("surveyDgps", dgps[0].getName()));
        // The DGP file records its own file name under global.filename.
        assertEquals(dgps[0].getName(), dgp.getJSONObject("global").getString("filename"));
        JSONObject survey = dgp.getJSONObject("dgp").getJSONObject("surveyInstance");
        assertEquals("reg1", survey.getString("surveyDefinitionId"));
        assertEquals("Expired", survey.getString("status"));
        // the one-time survey left has no expiry within five days
        assertEquals(Arrays.asList("onStop"), hooks);
        // The daily check schedules itself again after it runs.
        assertNotNull(jobs.getPendingJob(3));
    }

    @Test
    public void expiredHalfHourTouchpointIsStoredByTheStatusRefresh() throws Exception {
        UMSettingsEditor editor = SurveySettings.INSTANCE.getEditor();
        editor.set("touchpointsEnabled", true);
        editor.set("survey.tp-halfhour", true);
        // Turning on touchpoints and the half-hour definition starts a sync, which is awaited
        // before the instance is added.
        editor.commit();
        awaitSync();
        SurveyInstance slot = SurveyManager.getInstance().createSurveyInstance("slot-1", "tp-halfhour", Calendar.getInstance(), false);
        Calendar past = Calendar.getInstance();
        // An expiry one minute in the past makes the instance overdue when the status refresh
        // (task 5) runs.
        past.add(Calendar.MINUTE, -1);
        slot.setExpiryDate(past);
        SurveyManager.getInstance().addSurveyInstance(slot);

        runTask(5);

        assertFalse(SurveyManager.getInstance().hasActiveOfType(SurveyDefinition.SurveyType.TOUCHPOINTS_HALF_HOUR));
        File[] dgps = app.getDir("surveyDgps", Context.MODE_PRIVATE).listFiles();
        assertEquals(1, dgps.length);
        JSONObject survey = new JSONObject(read("surveyDgps", dgps[0].getName())).getJSONObject("dgp").getJSONObject("surveyInstance");
        assertEquals("tp-halfhour", survey.getString("surveyDefinitionId"));
        assertEquals("Expired", survey.getString("status"));
        // The stored result of an expired half-hour touchpoint includes a diaryEndTime.
        assertTrue(survey.has("diaryEndTime"));
    }

    @Test
    public void wakeUpReminderPostsItsNotificationAndRearms() {
        // The wake-up reminder (task 4) is not armed until touchpoints and a reminder time are
        // set.
        assertNull(jobs.getPendingJob(4));
        UMSettingsEditor editor = SurveySettings.INSTANCE.getEditor();
        editor.set("touchpointsEnabled", true);
        editor.set("touchpointsWakeUpReminderTime", "07:30:00");
        editor.commit();
        // Committing these settings also arms tasks 5 and 7, and runTask below fails unless task 4
        // is armed as well.
        assertNotNull(jobs.getPendingJob(5));
        assertNotNull(jobs.getPendingJob(7));

        runTask(4);

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Running the reminder posts exactly one notification and schedules the reminder again.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertNotNull(jobs.getPendingJob(4));
    }
}
