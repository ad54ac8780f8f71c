/*
 * Drives a signed-in member through a study's screens with Robolectric, checking which activity
 * ends up on top, what text the screen describes and which URL its web view loaded. Each test
 * starts from MainActivity after signIn, and the driver stops its servers afterwards. Server state
 * is read back through study(), which lists the member's studies with the app's own REST call, so
 * joining, declining and leaving are checked on the server rather than in the UI. openStudy and
 * loadedUrl supply the shared steps of opening a study screen and reading the last page the web
 * view was told to load.
 */
package au.com.dorromex.activities;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import au.com.dorromex.AppDriver;
import au.com.dorromex.AppDriver.Callback;
import au.com.dorromex.R;
import au.com.dorromex.model.StudyItemModel;
import au.com.dorromex.model.StudyModel;
import au.com.dorromex.networking.RestWrapper;
import au.com.dorromex.stograte.UserInfoManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A study's screens (surveys, resources, details, diaries, invitation, web pages) for a signed-in
 * member, against the diary stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class StudiesTest {
    /**
     * Used by the set-up, the tests and the tear-down; JUnit builds a new instance for each test,
     * so each test gets a fresh driver.
     */
    private final AppDriver app = new AppDriver(false);

    @Before
    public void signIn() throws Exception {
        app.signInToMain();
        // Every test below assumes it starts on the main screen; a failure here stops the test
        // before its own steps run.
        assertEquals(MainActivity.class, app.top().getClass());
    }

    @After
    public void tearDown() {
        // Runs even when a test fails, so the driver's servers don't carry over into the next
        // test.
        app.stopServers();
    }

    @Test
    public void theMainScreenRoutesAStudyAndAnInvitationToTheirScreens() throws Exception {
        RecyclerView feed = (RecyclerView) app.find("mHomeNotificationRecyclerView");
        // The feed is expected to end with a study row followed by an invitation row, so with 6
        // rows the study is row 4 and the invitation row 5.
        int first = feed.getAdapter().getItemCount() - 2;
        app.run("row:mHomeNotificationRecyclerView=" + first);
        assertEquals(SurveyActivity.class, app.top().getClass());
        // back returns to the main screen before the second row is tapped; both steps run as one
        // script.
        app.run("back;row:mHomeNotificationRecyclerView=" + (first + 1));
        assertEquals(StudyInvitationActivity.class, app.top().getClass());
    }

    @Test
    public void aStudyListsItsSurveysAndASurveyOpensItsPage() throws Exception {
        openStudy("s1");
        String screen = app.describe();
        assertTrue(screen, screen.contains("[mTitleTextView] Daily Life Study"));
        // describe() puts a nested label on its own indented line, so each check pairs a row's
        // type with its name.
        assertTrue(screen, screen.contains("[surveyType] Survey\n  [mItemName] Morning routine survey"));
        assertTrue(screen, screen.contains("[surveyType] Diary\n  [mItemName] Daily diary"));

        // Row 0 is the morning survey; the URL below shows its page is opened with the member's
        // participant id appended.
        app.run("row:mBaseRecyclerView=0");
        assertEquals(WebViewActivity.class, app.top().getClass());
        assertTrue(app.describe().contains("[mTitleTextView] Morning routine survey"));
        assertEquals(app.diaryServer.url() + "/pages/surveys/sv1?participant_id=p1", loadedUrl());
    }

    @Test
    public void theResourcesTabOpensAResourcesPage() throws Exception {
        openStudy("s1");
        app.run("tap:Resources");
        assertTrue(app.describe(), app.describe().contains("[mItemResourceName] Study guide"));
        app.run("row:rvListResource=0");
        assertEquals(WebViewActivity.class, app.top().getClass());
        assertEquals(app.diaryServer.url() + "/pages/resources/res1", loadedUrl());
    }

    @Test
    public void aCardDiaryOpensTheNewEntryTappedAndIgnoresALockedOne() throws Exception {
        openStudy("s1");
        app.run("row:mBaseRecyclerView=1");
        // Checks that the diary screen has loaded its day rows before any row is tapped.
        assertTrue(app.describe(), app.describe().contains("Wednesday, 9 December"));
        // Row 4 is locked, so tapping it must leave the diary screen on top; row 3 holds the new
        // entry and opens its page.
        app.run("row:mDiaryDetailsRecyclerView=4");
        assertEquals(DiaryActivity.class, app.top().getClass());
        app.run("row:mDiaryDetailsRecyclerView=3");
        assertEquals(WebViewActivity.class, app.top().getClass());
        assertEquals(app.diaryServer.url() + "/pages/entries/e3?participant_id=p1", loadedUrl());
    }

    @Test
    public void aCardDiaryHeaderShowsTheProgressOfTheServersCopy() throws Exception {
        openStudy("s1");
        // Wednesday's entry is answered on its page after the list was loaded: 2 of 4 entries done
        HttpURLConnection page = (HttpURLConnection) new URL(app.diaryServer.url() + "/pages/entries/e3?participant_id=p1").openConnection();
        // setDoOutput makes the connection send a POST with the form answers as its body; the 200
        // check confirms the server took them before the diary is opened.
        page.setDoOutput(true);
        page.getOutputStream().write("q1=Work&q2=Tired".getBytes(StandardCharsets.UTF_8));
        assertEquals(200, page.getResponseCode());
        app.run("row:mBaseRecyclerView=1");
        assertEquals(DiaryActivity.class, app.top().getClass());
        // Position 0 of the diary list is the header row that holds the progress bars.
        View header = ((RecyclerView) app.find("mDiaryDetailsRecyclerView")).findViewHolderForAdapterPosition(0).itemView;
        int done = header.findViewById(R.id.mDiaryDetailsProgressView).getWidth();
        assertTrue(done > 0);
        // The filled bar is compared with the line progress view to within one pixel; its count
        // comes from the answer posted above, which the list loaded in openStudy did not yet
        // include.
        assertEquals(header.findViewById(R.id.mDiaryDetailsLineProgressView).getWidth(), done, 1);
    }

    @Test
    public void aCurrentWeeklyDiaryDrawsItsRowsEnabledAndOpensTheNewEntry() throws Exception {
        openStudy("s1");
        // The weekly screen is given a second to load its rows before they are read.
        app.run("row:mBaseRecyclerView=2;wait:1000");
        assertEquals(WeeklyActivity.class, app.top().getClass());
        RecyclerView list = (RecyclerView) app.find("mBaseRecyclerView");
        // Row 3 is the current half-week; its name text view carries the colour that marks it as
        // enabled.
        TextView name = list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.mDiaryStatusName);
        assertEquals("Week 3, first half", name.getText().toString());
        // Enabled rows are drawn in the first primary colour of the app settings, parsed from its
        // colour string.
        assertEquals(Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getPrimaryColor01()), name.getCurrentTextColor());
        app.run("row:mBaseRecyclerView=3");
        assertEquals(WebViewActivity.class, app.top().getClass());
        assertEquals(app.diaryServer.url() + "/pages/entries/w3a?participant_id=p1", loadedUrl());
    }

    @Test
    public void joiningAnInvitationMakesItAStudyOnTheServer() throws Exception {
        // The invitation screen is opened directly with the server's listing of s2 rather than
        // through the feed.
        StudyInvitationActivity.open(app.top(), study("s2"));
        app.settle(1000);
        String screen = app.describe();
        assertTrue(screen, screen.contains("[tvStudyname] Sleep and Screens"));
        assertTrue(screen, screen.contains("[btnDecline] Decline"));
        app.run("tap:btnJoin");
        assertEquals(MainActivity.class, app.top().getClass());
        // Reading s2 back from the server shows the join changed its attachment type to study.
        assertEquals("study", study("s2").attachmentType);
    }

    @Test
    public void decliningAnInvitationDropsItOnTheServer() throws Exception {
        StudyInvitationActivity.open(app.top(), study("s2"));
        app.settle(1000);
        app.run("tap:btnDecline");
        assertEquals(MainActivity.class, app.top().getClass());
        // Null means the server no longer lists s2 for the member.
        assertNull(study("s2"));
    }

    @Test
    public void leavingAStudyFromItsDetailsDropsItOnTheServer() throws Exception {
        openStudy("s1");
        app.run("tap:Information");
        assertTrue(app.describe().contains("A four-week study about your daily routines."));
        app.run("tap:btnLeaveStudy");
        assertEquals(MainActivity.class, app.top().getClass());
        assertNull(study("s1"));
    }

    private void openStudy(String id) throws Exception {
        SurveyActivity.open(app.top(), study(id));
        // Two seconds lets the screen load its study data before the test reads it.
        app.settle(2000);
        assertEquals(SurveyActivity.class, app.top().getClass());
    }

    /** The signed-in member's study with this id, as the server lists it, or null. */
    private StudyItemModel study(String id) throws Exception {
        // A list lets the anonymous callback, which can only capture effectively final locals,
        // hand the studies back.
        final List<StudyItemModel> studies = new ArrayList<>();
        RestWrapper.getStudies(app.top(), UserInfoManager.INSTANCE.getApiVersion(), new Callback<StudyModel>() {
            @Override
            public void onSuccess(StudyModel data) {
                studies.addAll(data.getData());
            }
        });
        // The call is asynchronous and settling gives it time to finish; if it fails or is slow
        // the list stays empty and the method returns null.
        app.settle(1000);
        for (StudyItemModel s : studies) {
            // Returns the first study whose id matches; a null id from the server simply doesn't
            // match.
            if (id.equals(s.getId())) return s;
        }
        return null;
    }

    private String loadedUrl() {
        WebView webView = (WebView) app.find("mWebView");
        // Robolectric's shadow records the URL handed to the web view without fetching it, so this
        // is the page the screen asked for.
        return shadowOf(webView).getLastLoadedUrl();
    }
}
