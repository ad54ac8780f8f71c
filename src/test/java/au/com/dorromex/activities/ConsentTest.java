/*
 * Takes the app from a signed-out start through the first sign-in to the consent screen. From
 * there it checks that accepting leads through the VPN, accessibility and done screens to the main
 * screen, and that declining turns the usage SDK off. It also checks how the accessibility
 * permission status follows the secure settings entry. setUp gives each test a signed-out start.
 * tearDown deactivates the SDK and stops the driver's servers, so SDK activation set by one test
 * does not carry into the next.
 */
package au.com.dorromex.activities;

import android.app.Application;
import android.content.ComponentName;
import android.provider.Settings;
import android.webkit.WebView;

import com.quavatix.usagemonitor.android.UMAccessibilityService;
import com.quavatix.usagemonitor.android.UMSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import au.com.dorromex.AppDriver;
import au.com.dorromex.Utils.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The consent chain after the first sign-in (terms, VPN, accessibility, done). */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    private final AppDriver app = new AppDriver(false);

    @Before
    public void setUp() throws Exception {
        app.startSignedOut();
    }

    /** The first sign-in, which opens the consent screen. */
    private void signIn() throws Exception {
        app.launch();
        app.settle(2000);
        app.run("type:edtEmail=member@example.com;tap:btnSubmit");
        app.settleUntil(PrivacyActivity.class, 30000);
        // Checking the class here makes a sign-in that never reaches the consent screen fail
        // inside this helper, instead of at a later step in the calling test.
        assertEquals(PrivacyActivity.class, app.top().getClass());
    }

    @After
    public void tearDown() {
        // UMSDK is used through static calls, so its activation state outlives the test unless it
        // is reset here.
        UMSDK.deactivateSDK();
        app.stopServers();
    }

    @Test
    public void acceptWalksTheChainToTheMainScreenAndTheNextStartSkipsIt() throws Exception {
        signIn();
        // the terms page is the one the translations name
        String terms = shadowOf((WebView) app.find("mWebView")).getLastLoadedUrl();
        assertTrue(terms, terms.endsWith("/pages/resources/terms"));
        app.run("tap:btnAccept");
        assertEquals(RequestVpnActivity.class, app.top().getClass());
        app.run("tap:btnContinue;allow:vpn");
        assertEquals(RequestAccessibilityActivity.class, app.top().getClass());
        app.run("tap:btnContinue");
        // The SDK is already active after the tap on the accessibility screen, before the
        // permission itself is granted on the next step.
        assertTrue(UMSDK.isSDKActivated());
        app.run("allow:accessibility");
        assertEquals(RequestDoneActivity.class, app.top().getClass());
        app.run("tap:btnContinue");
        assertEquals(MainActivity.class, app.top().getClass());
        // These two flags are what the later launch relies on: not the first start, and terms
        // recorded as agreed.
        assertFalse(Utils.isFirst());
        assertTrue(UMSDK.areTermsAgreed());

        // Going home and launching again restarts from the launcher, so finding the main screen
        // first shows the consent chain is skipped.
        app.run("home;launch");
        assertEquals(MainActivity.class, app.top().getClass());
    }

    @Test
    public void declineDeactivatesTheSdk() throws Exception {
        signIn();
        // The SDK is switched on first, so the later false check shows that declining turned it
        // off rather than that it was never on.
        UMSDK.activateSDK();
        app.run("tap:btnDecline;tap:OK");
        assertFalse(UMSDK.isSDKActivated());
        // After declining, the consent screen may leave no activity on top at all, so both a null
        // top and another screen pass.
        assertTrue(app.top() == null || app.top().getClass() != PrivacyActivity.class);
    }

    @Test
    public void accessibilityStatusReadsTheEnabledServices() {
        Application context = RuntimeEnvironment.getApplication();
        // With no enabled-services entry written yet, the status is required.
        assertEquals(UMSDK.PermissionStatus.PERMISSION_REQUIRED, UMSDK.getAccessibilityPermissionStatus());
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "other.app/.Service");
        // An enabled service from another package alone does not grant the permission.
        assertEquals(UMSDK.PermissionStatus.PERMISSION_REQUIRED, UMSDK.getAccessibilityPermissionStatus());
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "other.app/.Service:" + new ComponentName(context, UMAccessibilityService.class).flattenToString());
        // Entries are joined with ':' and the service is named by its flattened component name, so
        // the status becomes granted once that name appears anywhere in the list.
        assertEquals(UMSDK.PermissionStatus.PERMISSION_GRANTED, UMSDK.getAccessibilityPermissionStatus());
    }
}
