/*
 * Checks the main screen reached by a full sign-in: the studies and notifications it lists, the
 * info, reward and chat buttons, the monitoring switch, double back to exit, logout, a second
 * account, and the reload after a push. Each test signs in again through the driver in setUp and
 * stops its servers in tearDown. Some tests read the result back from the server with a
 * RestWrapper call. Its callback fills a local list, and the test settles before asserting so the
 * answer has time to arrive.
 */
package au.com.dorromex.activities;

import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import au.com.dorromex.AppDriver;
import au.com.dorromex.AppDriver.Callback;
import au.com.dorromex.model.DataResult;
import au.com.dorromex.model.NotificationModel;
import au.com.dorromex.networking.RestWrapper;
import au.com.dorromex.stograte.UserInfoManager;

import com.quavatix.usagemonitor.android.UMSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen after a sign-in, against the diary stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final AppDriver app = new AppDriver(false);

    @Before
    public void signIn() throws Exception {
        app.signInToMain();
        // Every test below assumes it starts on the main screen, so a sign-in that lands elsewhere
        // stops the test here.
        assertEquals(MainActivity.class, app.top().getClass());
    }

    @After
    public void tearDown() {
        app.stopServers();
    }

    @Test
    public void listsTheServersStudiesAndNotifications() {
        // The screen text is also the assertion message, so a failing check prints what was
        // actually shown.
        String screen = app.describe();
        assertTrue(screen, screen.contains("Daily Life Study"));
        assertTrue(screen, screen.contains("Sleep and Screens"));
        assertTrue(screen, screen.contains("Welcome to the study"));
        assertTrue(screen, screen.contains("Rewards paid"));
    }

    @Test
    public void readingANotificationMarksItReadOnTheServer() throws Exception {
        app.run("tap:Welcome to the study");
        final List<NotificationModel> fromServer = new ArrayList<>();
        // Reading the notifications back from the server shows that the tap actually sent the read
        // mark, not only that the screen changed.
        RestWrapper.getNotifications(app.top(), UserInfoManager.INSTANCE.getApiVersion(), new Callback<List<NotificationModel>>() {
            @Override
            public void onSuccess(List<NotificationModel> data) {
                fromServer.addAll(data);
            }
        });
        // The callback fires later, so this pause gives it time to fill the list. If nothing
        // arrives, get(0) throws instead of asserting.
        app.settle(1000);
        assertEquals("n1", fromServer.get(0).getId());
        // isRead is an int flag, and 1 stands for read.
        assertEquals(1, fromServer.get(0).isRead);
    }

    @Test
    public void infoAndRewardsOpenTheirScreens() throws Exception {
        app.run("tap:mButtonInfoView");
        assertEquals(InfoActivity.class, app.top().getClass());
        // Going back first means the second button is also tapped from the main screen.
        app.run("back;tap:mButtonRewardView");
        assertEquals(RewardActivity.class, app.top().getClass());
    }

    @Test
    public void chatOpensWithTheUnreadBadgeAndTheConversationPassedIn() throws Exception {
        // member@example.com has four messages from others that they have not read yet
        assertTrue(app.describe(), app.describe().contains("[unreadBadge] 4"));
        app.find("mButtonChatView").performClick();
        // Clicking the view directly and reading the shadow's next started intent checks which
        // screen is requested without waiting for it to open.
        assertEquals(ChatActivity.class.getName(), shadowOf(app.top()).getNextStartedActivity().getComponent().getClassName());

        // Opening the main screen with conversation c7 only queues an intent. Building a
        // MainActivity from that intent and reading what it starts shows the id is forwarded to
        // the chat screen under its extra key.
        MainActivity.open(app.top(), "c7", false);
        Intent main = shadowOf(app.top()).getNextStartedActivity();
        Intent chat = shadowOf(Robolectric.buildActivity(MainActivity.class, main).setup().get()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("c7", chat.getStringExtra("BUNDLE_EXTRAS_CONVERSATION_ID"));
    }

    @Test
    public void rewardsShowTheServersTotalsAndLedger() throws Exception {
        // The pause lets the reward totals and ledger load before the screen text is read.
        app.run("tap:mButtonRewardView;wait:1000");
        String screen = app.describe();
        // describe prints each text view as its id in brackets followed by the text, for example
        // "[tvRewardPoint_pendingPoint] 20".
        assertTrue(screen, screen.contains("[tvRewardPoint_pendingPoint] 20"));
        assertTrue(screen, screen.contains("[tvRewardPoint_approvedPoint] 50"));
        assertTrue(screen, screen.contains("[tvRewardPoint_rejectedPoint] 10"));
        assertTrue(screen, screen.contains("[tvRewardPoint_paidOutPoint] 30"));
        assertTrue(screen, screen.contains("Transaction ID: T-1001"));
    }

    @Test
    public void theRealitySwitchTurnsMonitoringOnAndOff() throws Exception {
        UMSDK.acceptedTerms();
        // The state is read before and after the tap, so the test holds whichever way the switch
        // starts. The description must then match the new state.
        boolean before = UMSDK.isSDKActivated();
        app.run("tap:mRealitySwitch");
        boolean on = UMSDK.isSDKActivated();
        assertNotEquals(before, on);
        assertEquals(on ? "Monitoring is on." : "Monitoring is paused.", ((TextView) app.find("mRealityDesc")).getText().toString());
    }

    @Test
    public void theSecondBackExits() throws Exception {
        MainActivity main = (MainActivity) app.top();
        // The first back only arms the exit, so the screen is still running afterwards; the second
        // back finishes it.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void logoutClearsTheUserAndReturnsToTheStart() throws Exception {
        // The pause lets the sign-out finish before the stored user is checked for null.
        app.run("tap:mButtonLogoutView;tap:Yes;wait:2000");
        assertNull(UserInfoManager.INSTANCE.getUserInfo());
        assertEquals(CheckEmailActivity.class, app.top().getClass());
    }

    @Test
    public void theNextParticipantSeesTheirOwnChatOnly() throws Exception {
        // A different account signs in on the same app after logout. Its badge and chat list must
        // show only that account's conversation, so nothing from the previous user may remain.
        app.run("tap:mButtonLogoutView;tap:Yes;wait:2000;start:LoginActivity;type:mEmailEditText=login@example.com;"
                + "type:mPasswordEditText=secret99;tap:btnLogin;wait:3000");
        // login@example.com takes part in conversation c1 only, with two messages unread
        assertTrue(app.describe(), app.describe().contains("[unreadBadge] 2"));
        app.run("start:ChatActivity;wait:3000");
        assertTrue(app.describe(), app.describe().contains("Study team"));
        assertFalse(app.describe(), app.describe().contains("Sleep diary questions"));
    }

    @Test
    public void aPushWhileTheScreenIsShownReloadsTheNoticeBoard() throws Exception {
        assertTrue(app.find("mItemNotificationFlat").isShown());
        // Marking n1 read on the server first means the notice board's reload after the push no
        // longer shows that item.
        RestWrapper.readNotification(app.top(), "n1", new Callback<DataResult>() {
            @Override
            public void onSuccess(DataResult data) {
            }
        });
        // The push payload is given as key=value pairs joined by '&'.
        app.run("push:gcm.notification.title=Study team&gcm.notification.body=News&id=7&message=News");
        assertFalse(app.find("mItemNotificationFlat").isShown());
    }
}
