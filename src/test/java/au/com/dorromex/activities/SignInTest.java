/*
 * Covers the routes into the app from a signed-out start: email check, password login, forgotten
 * password, invitation codes with registration or confirmation, the mode-selection and welcome
 * screens, language choice, and sign-out after an unauthorized answer. setUp starts signed out,
 * launches, and waits for the email check screen. Each test then scripts taps and typing through
 * the driver and uses the until helpers to poll for a screen or a text, since server answers come
 * back asynchronously. tearDown stops the driver's servers.
 */
package au.com.dorromex.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quavatix.usagemonitor.android.UMSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import au.com.dorromex.AppDriver;
import au.com.dorromex.R;
import au.com.dorromex.interfaces.IApiCallback;
import au.com.dorromex.model.CommonErrorModel;
import au.com.dorromex.model.DataResult;
import au.com.dorromex.model.UserModel;
import au.com.dorromex.networking.RestWrapper;
import au.com.dorromex.stograte.UserInfoManager;
import au.com.dorromex.widgets.RMSEditView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sign-in and sign-up screens against the diary stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private final AppDriver app = new AppDriver(false);

    @Before
    public void setUp() throws Exception {
        app.startSignedOut();
        app.launch();
        until(() -> app.top() instanceof CheckEmailActivity);
    }

    @After
    public void tearDown() {
        app.stopServers();
    }

    /** Lets time pass until the condition holds (at most 20 s), then asserts it. */
    private void until(Callable<Boolean> condition) throws Exception {
        // The loop polls up to 40 times with 500 ms pauses, 20 s in all, and stops early once the
        // condition holds. The final call decides the result. The message is the screen text, or
        // "closed" when no activity is on top.
        for (int i = 0; i < 40 && !condition.call(); i++) app.settle(500);
        assertTrue(app.top() == null ? "closed" : app.describe(), condition.call());
    }

    private void untilScreen(Class<? extends Activity> screen) throws Exception {
        // The top is null-checked because it can be empty while screens change; calling getClass
        // on null would throw instead of letting the loop keep waiting.
        until(() -> app.top() != null && app.top().getClass() == screen);
    }

    private void untilShown(String text) throws Exception {
        until(() -> app.describe().contains(text));
    }

    @Test
    public void memberSignsInRegistersWithTheSdkAndSeesThePrivacyScreen() throws Exception {
        app.run("type:edtEmail=member@example.com;tap:btnSubmit");
        untilScreen(PrivacyActivity.class);
        // Sign-in has to do two things: register the user with the SDK and store the user with an
        // access token.
        assertTrue(UMSDK.isUserRegistered());
        UserModel user = UserInfoManager.INSTANCE.getUserInfo();
        assertEquals("member@example.com", user.getEmail());
        assertNotNull(user.getAccessToken());
    }

    @Test
    public void pendingSignUpIsConfirmedThenSignedIn() throws Exception {
        // An invited address goes through the same email entry and ends on the consent screen,
        // signed in.
        app.run("type:edtEmail=invited@example.com;tap:btnSubmit");
        untilScreen(PrivacyActivity.class);
        assertEquals("invited@example.com", UserInfoManager.INSTANCE.getUserInfo().getEmail());
    }

    @Test
    public void unconfirmedGetsTheResendDialogThenTheAlertWhoseOkLeadsBack() throws Exception {
        app.run("type:edtEmail=unconfirmed@example.com;tap:btnSubmit");
        // For an unconfirmed address a dialog offers to resend the email, and the test taps it by
        // its text.
        untilShown("Resend email");
        app.run("tap:Resend email");
        untilScreen(AlertActivity.class);
        assertTrue(app.describe().contains("Confirm your email"));
        // This alert has no navigation icon, so OK is the only way out. Compare the reset-password
        // alert below, which keeps one.
        assertNull(((Toolbar) app.top().findViewById(R.id.mToolbar)).getNavigationIcon());
        app.run("tap:btnOK");
        untilScreen(CheckEmailActivity.class);
    }

    @Test
    public void unknownEmailShowsTheServerMessage() throws Exception {
        app.run("type:edtEmail=nobody@example.com;tap:btnSubmit");
        // The refusal text comes from the server and names the address that was typed.
        untilShown("We could not find an invitation for nobody@example.com.");
        assertEquals(CheckEmailActivity.class, app.top().getClass());
    }

    @Test
    public void emptyEmailIsRefusedWithTheServerMessage() throws Exception {
        // The empty field is still submitted, and the refusal shown is the server's message.
        app.run("tap:btnSubmit");
        untilShown("Please enter your email address.");
    }

    @Test
    public void provisioningIdFillsTheFieldAndSubmitsIt() throws Exception {
        // The provisioning extra fills the email and submits it with no typing, reaching the
        // consent screen the same way as a manual entry.
        app.start(new Intent(app.top(), CheckEmailActivity.class).putExtra("KEY_PROVISION_ID", "member@example.com"));
        untilScreen(PrivacyActivity.class);
        assertEquals("member@example.com", UserInfoManager.INSTANCE.getUserInfo().getEmail());
    }

    @Test
    public void loginSignsInAndOpensTheMainScreen() throws Exception {
        app.run("start:LoginActivity;type:mEmailEditText=login@example.com;type:mPasswordEditText=secret99;tap:btnLogin");
        untilScreen(MainActivity.class);
        assertTrue(UserInfoManager.INSTANCE.hasLoggedIn());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        app.run("start:LoginActivity;type:mEmailEditText=login@example.com;type:mPasswordEditText=nope99;tap:btnLogin");
        untilShown("Invalid login credentials. Please try again.");
        // A refused password must also leave nothing stored as logged in.
        assertFalse(UserInfoManager.INSTANCE.hasLoggedIn());
    }

    @Test
    public void anEditFieldBuiltWithoutAFontTakesThePasswordType() {
        // The view is built from a context alone, without attributes, which is the case the test
        // name calls "without a font".
        RMSEditView field = new RMSEditView(app.top());
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Masking with TYPE_MASK_VARIATION drops the class bits, so TYPE_CLASS_TEXT |
        // TYPE_TEXT_VARIATION_PASSWORD leaves only the password variation to compare.
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, field.getInputType() & InputType.TYPE_MASK_VARIATION);
    }

    @Test
    public void forgotPasswordSendsTheResetMailAndShowsTheAlertWithBack() throws Exception {
        app.run("start:LoginActivity;tap:btnForgotPassword;type:edtEmail=login@example.com;tap:btnSubmit");
        untilScreen(AlertActivity.class);
        assertTrue(app.describe().contains("We have sent you an email with a link to reset your password."));
        assertNotNull(((Toolbar) app.top().findViewById(R.id.mToolbar)).getNavigationIcon());
    }

    @Test
    public void invitationCodeEmptySendsNothingAndInvalidShowsTheMessage() throws Exception {
        app.run("start:InvitationCodeActivity;tap:btnSubmit");
        // With an empty code no dialog appears, which the test takes as nothing having been sent.
        assertNull(app.dialog());
        app.run("type:edtCode=NOPE;tap:btnSubmit");
        untilShown("This invitation code is not valid.");
    }

    @Test
    public void codeTypeOneRegistersWithCountryAndLanguageThenTheAlert() throws Exception {
        app.run("start:InvitationCodeActivity;type:edtCode=JOIN2020;tap:btnSubmit");
        untilScreen(RegisterActivity.class);
        // The code typed on the invitation screen is carried over into the register form.
        assertTrue(app.describe().contains("[editCode] JOIN2020"));
        // Row 1 is chosen in both the country and the language list, and the form then shows "+33"
        // and "Français".
        app.run("wait:1000;tap:edit_country;row:mChooseLanguageRecyclerView=1;tap:edit_language;row:mChooseLanguageRecyclerView=1");
        assertTrue(app.describe(), app.describe().contains("+33") && app.describe().contains("Français"));
        app.run("type:editName=Nina;type:lastName=New;type:editEmail=nina@example.com;type:editMobile=411222333;"
                + "type:editPass=secret77;type:editPassConfirm=secret77;tap:btnRegister");
        untilScreen(AlertActivity.class);
        // The new user is kept, waiting for the email confirmation.
        app.run("start:LoginActivity;type:mEmailEditText=nina@example.com;type:mPasswordEditText=secret77;tap:btnLogin");
        // Being refused with the confirmation message shows the account was created, not merely
        // rejected.
        untilShown("Please confirm your email address before signing in.");
    }

    @Test
    public void invitedParticipantConfirmsWithPasswordAndReachesTheMainScreen() throws Exception {
        app.run("start:InvitationCodeActivity;type:edtCode=INVITE42;tap:btnSubmit");
        untilScreen(ConfirmAppCodeInvitationActivity.class);
        assertTrue(app.describe().contains("invited@example.com"));
        app.run("tap:btnContinue");
        // Continuing before a country code and password are given keeps the participant on the
        // confirm screen.
        assertEquals(ConfirmAppCodeInvitationActivity.class, app.top().getClass());
        // Row 0 picks the country code, then the password completes the form.
        app.run("wait:1000;tap:edtPhoneCode;row:mChooseLanguageRecyclerView=0;type:edtPassword=secret55;tap:btnContinue");
        untilScreen(MainActivity.class);
        assertTrue(UMSDK.isUserRegistered());
        assertEquals("invited@example.com", UserInfoManager.INSTANCE.getUserInfo().getEmail());
    }

    @Test
    public void invitedParticipantWithoutCountryOpensTheConfirmScreen() throws Exception {
        // The user is built with only an id and an email and no country, and the confirm screen
        // must still open with it.
        UserModel invited = new Gson().fromJson("{\"id\":\"p5\",\"email\":\"invited@example.com\"}", UserModel.class);
        ConfirmAppCodeInvitationActivity.open(app.top(), invited);
        untilScreen(ConfirmAppCodeInvitationActivity.class);
        assertTrue(app.describe().contains("invited@example.com"));
    }

    @Test
    public void modeSelectionButtonsOpenTheirScreens() throws Exception {
        app.run("start:AuthenModeSelectionActivity;tap:btnLogin");
        assertEquals(LoginActivity.class, app.top().getClass());
        app.run("back;tap:btnJoin");
        assertEquals(RegisterActivity.class, app.top().getClass());
        app.run("back;tap:btnInvited");
        assertEquals(InvitationCodeActivity.class, app.top().getClass());
    }

    @Test
    public void welcomeShowsItsTextsAndLogsIn() throws Exception {
        app.run("start:WellComeActivity");
        assertTrue(app.describe(), app.describe().contains("[lblTitle] Welcome"));
        app.run("tap:btnLogin");
        assertEquals(LoginActivity.class, app.top().getClass());
    }

    @Test
    public void chooseLanguageWithoutAListFetchesShowsAndPicksOne() throws Exception {
        // The screen is built with no language list passed in, so it has to fetch one itself.
        ChooseLanguageActivity screen = Robolectric.buildActivity(ChooseLanguageActivity.class).setup().get();
        // Up to 100 rounds of 50 ms: the sleep lets background work progress, and idling the main
        // looper runs whatever it posted back. The loop ends once the screen finishes.
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After finishing, the screen must have listed two languages, opened the email check
        // screen, and stored "en" as the chosen language.
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.mChooseLanguageRecyclerView)).getAdapter().getItemCount());
        assertEquals(CheckEmailActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("en", UserInfoManager.INSTANCE.getLanguage().getCode());
    }

    @Test
    public void unauthorizedAnswerSignsOut() throws Exception {
        app.run("type:edtEmail=member@example.com;tap:btnSubmit");
        untilScreen(PrivacyActivity.class);
        // The next start of the signed-in app sets up Firebase, which signing out tells.
        app.run("launch");
        untilScreen(PrivacyActivity.class);
        UserModel stale = UserInfoManager.INSTANCE.getUserInfo();
        // The stored token is replaced and saved, so the next server call is answered as
        // unauthorized.
        stale.setAccessToken("expired");
        UserInfoManager.INSTANCE.saveUserInfo(stale);
        Activity screen = app.top();
        boolean[] failed = {false};
        RestWrapper.signOut(screen, new IApiCallback<DataResult>() {
            @Override public void onSuccess(DataResult result) { }
            @Override public void onFailure(CommonErrorModel error) { failed[0] = true; }
            @Override public void onCompleted() { }
        });
        // peekNextStartedActivity leaves the intent in place, so the assertion below can still
        // read it after the polling loop.
        for (int i = 0; i < 100 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The unauthorized answer sends the app to language choice and clears the login. The
        // failure callback is never called, so the answer is handled as a sign-out rather than as
        // an error.
        assertEquals(ChooseLanguageActivity.class.getName(), shadowOf(screen).peekNextStartedActivity().getComponent().getClassName());
        assertFalse(UserInfoManager.INSTANCE.hasLoggedIn());
        assertFalse(failed[0]);
    }
}
