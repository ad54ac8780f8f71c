/*
 * Checks how the app handles push messages, device tokens, Firebase start-up, the install referrer
 * and an offline background job, using Robolectric and the AppDriver script commands. Each test
 * starts signed out on the launched app; tests that need a member call signIn, which submits an
 * email and waits for the privacy screen. Foreground and background differ: a message in front
 * shows a toast and is re-posted on the bus to Screen, while after home it becomes a system
 * notification whose pending intent the tests open or inspect. tearDown deactivates the
 * usage-monitor SDK and stops the driver's servers after every test.
 */
package au.com.dorromex.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.firebase.FirebaseApp;
import com.quavatix.usagemonitor.android.UMSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import au.com.dorromex.AppDriver;
import au.com.dorromex.R;
import au.com.dorromex.Utils.Utils;
import au.com.dorromex.activities.LauncherActivity;
import au.com.dorromex.activities.MainActivity;
import au.com.dorromex.activities.PrivacyActivity;
import au.com.dorromex.app.MainApplication;
import au.com.dorromex.events.AndroidBus;
import au.com.dorromex.events.Event;
import au.com.dorromex.jobsqueue.GetAllContentJob;
import au.com.dorromex.model.PayloadModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages, the device token, Firebase set-up and the install referrer. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final AppDriver app = new AppDriver(false);

    /** Receives what the screen in front re-posts on the bus. */
    public static class Screen {
        /**
         * Last event delivered; stays null until the bus calls onEvent.
         */
        public Event.OnNotificationEvent event;

        /**
         * Called by the bus for each OnNotificationEvent; a later event replaces an earlier one.
         */
        public void onEvent(Event.OnNotificationEvent event) {
            this.event = event;
        }
    }

    @Before
    public void setUp() throws Exception {
        app.startSignedOut();
        app.launch();
        // Two seconds lets the launcher finish starting before a test types or sends anything.
        app.settle(2000);
    }

    @After
    public void tearDown() {
        // Deactivating after each test keeps an SDK activated in one test out of the next.
        UMSDK.deactivateSDK();
        app.stopServers();
    }

    private void signIn() throws Exception {
        app.run("type:edtEmail=member@example.com;tap:btnSubmit");
        // Waits up to 30 seconds for the privacy screen, which is where a submitted known email
        // leads.
        app.settleUntil(PrivacyActivity.class, 30000);
        assertEquals(PrivacyActivity.class, app.top().getClass());
    }

    @Test
    public void foregroundMessageToastsAndGoesToTheScreenInFront() throws Exception {
        signIn();
        Screen screen = new Screen();
        // Registered after sign-in so it receives only the event from the push below.
        AndroidBus.getEventBus().register(screen);
        app.run("push:gcm.notification.title=Study team&gcm.notification.body=Diary due&id=7&message=Diary due");
        assertEquals("Diary due", ShadowToast.getTextOfLatestToast());
        assertEquals(7, screen.event.getResult().getId());
        assertEquals("Diary due", screen.event.getResult().getMessage());
        // In the foreground the message is shown and forwarded, but no system notification is
        // posted.
        assertTrue(app.notifications().isEmpty());
    }

    @Test
    public void backgroundMessagePostsTheNotificationThatOpensTheConversation() throws Exception {
        signIn();
        // home sends the app to the background first, so the push is turned into a system
        // notification.
        app.run("home;push:gcm.notification.title=Study team&gcm.notification.body=New message&chat_conversation_id=c1");
        Notification notification = app.notifications().get(0);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.default_notification_channel_id), notification.getChannelId());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LauncherActivity.class.getName(), tap.getComponent().getClassName());

        // The flag is cleared before the launcher is built so that, here, the launcher forwards
        // the tapped intent to MainActivity.
        Utils.setFirst(false);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, tap).setup().get();
        Intent main = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The conversation id from the push data travels through the notification intent and the
        // launcher to the main screen.
        assertEquals("c1", main.getStringExtra("BUNDLE_EXTRAS_CONVERSATION_ID"));
    }

    @Test
    public void backgroundNotificationIntentIsImmutable() throws Exception {
        signIn();
        app.run("home;push:gcm.notification.title=Study team&gcm.notification.body=New message");
        // The bitwise test checks the FLAG_IMMUTABLE bit of the content intent whatever other
        // flags are set.
        assertTrue((shadowOf(app.notifications().get(0).contentIntent).getFlags() & PendingIntent.FLAG_IMMUTABLE) != 0);
    }

    @Test
    public void backgroundDataMessagesEachKeepTheirOwnPayload() throws Exception {
        signIn();
        // Two data-only messages with different ids; if their pending intents collapsed into one,
        // a notification would open the other message's payload.
        app.run("home;push:id=7&title=Diary&message=Diary due;push:id=8&title=Chat&message=New message");
        assertEquals(2, app.notifications().size());
        for (Notification notification : app.notifications()) {
            PayloadModel payload = (PayloadModel) shadowOf(notification.contentIntent).getSavedIntent().getSerializableExtra("BUNDLE_EXTRAS_NOTIFICATION");
            // Each notification's text must match the message in the payload its own tap would
            // deliver.
            assertEquals(notification.extras.getCharSequence(Notification.EXTRA_TEXT), payload.getMessage());
            assertTrue((shadowOf(notification.contentIntent).getFlags() & PendingIntent.FLAG_IMMUTABLE) != 0);
        }
    }

    @Test
    public void newTokenIsSentToTheServer() throws Exception {
        signIn();
        app.run("token:device-token-1");
        // The server's token list for the member is read as text and must include the token just
        // issued.
        assertTrue(app.diaryServer.deviceTokens("member@example.com").toString().contains("device-token-1"));
    }

    @Test
    public void launcherSetsUpFirebaseForASignedInUser() throws Exception {
        signIn();
        app.run("home;launch");
        // getInstance throws if no default Firebase app was set up, so reaching the next line
        // already shows the launcher initialised it.
        FirebaseApp firebase = FirebaseApp.getInstance();
        assertEquals("ezdiary-stand-in", firebase.getOptions().getProjectId());
        // Without a network the token call fails, so the launcher sends no token.
        assertEquals(0, app.diaryServer.deviceTokens("member@example.com").size());
    }

    @Test
    public void referrerBroadcastProvisionIdReachesTheCheckEmailScreen() throws Exception {
        // The whole referrer is percent-encoded here, with the provisioning email in utm_content.
        app.run("referrer:utm_source%3Dgoogle%26utm_content%3Dmember%40example.com");
        app.settleUntil(PrivacyActivity.class, 30000);
        // Nothing was typed: the provisioning id filled in the email and submitted it.
        assertEquals(PrivacyActivity.class, app.top().getClass());
    }

    @Test
    public void referrerBroadcastNotEncodedReachesTheCheckEmailScreen() throws Exception {
        // Only the email's @ is encoded here and gclid is a bare key with no value, so the
        // referrer parsing has to cope with both forms.
        app.run("referrer:utm_source=google&gclid&utm_content=member%40example.com");
        app.settleUntil(PrivacyActivity.class, 30000);
        assertEquals(PrivacyActivity.class, app.top().getClass());
    }

    @Test
    public void aNetworkJobAddedOfflineIsScheduledThroughMyJobService() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Clearing the active network makes the device look offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Added in the background, so the settle below gives the job manager time to hand it to
        // the scheduler.
        MainApplication.getInstance().getJobManager().addJobInBackground(new GetAllContentJob(false));
        app.settle(2000);
        boolean scheduled = false;
        for (JobInfo job : ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs()) {
            // Each pending job is checked; the flag stays true once any of them targets
            // MyJobService.
            scheduled |= job.getService().getClassName().equals(MyJobService.class.getName());
        }
        assertTrue(scheduled);
    }
}
