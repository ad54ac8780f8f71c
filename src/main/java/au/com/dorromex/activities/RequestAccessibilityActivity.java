/*
 * Fills its labels from the shared resource strings. The continue button activates the SDK if
 * needed and opens the SDK's accessibility-permission screen. On create it also asks for any
 * missing Android runtime permissions the SDK lists, and reports to the SDK once at least one of
 * them is granted. Each resume checks the accessibility permission and moves on as soon as it is
 * granted.
 */
package au.com.dorromex.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import au.com.dorromex.R;
import au.com.dorromex.model.ResourceModel;
import au.com.dorromex.stograte.ResourceStringManager;
import au.com.dorromex.widgets.RMSNormalTextView;

import com.quavatix.usagemonitor.android.UMSDK;

/**
 * Guides the user to grant the accessibility permission required by the monitoring SDK (and asks the
 * Android permissions the monitoring uses) and moves on to RequestDoneActivity once it is granted.
 */
public class RequestAccessibilityActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    public static void open(Activity activity, String conversationId) {
        Intent intent = new Intent(activity, RequestAccessibilityActivity.class);

        if (conversationId != null) {
            intent.putExtra("BUNDLE_EXTRAS_CONVERSATION_ID", conversationId);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_accessibility);

        ResourceModel resourceModel = ResourceStringManager.INSTANCE.getResource();

        // Title
        TextView textTitle = findViewById(R.id.lblTitle);
        textTitle.setText(resourceModel.quavatix_setup_title);

        RMSNormalTextView lblDesc = findViewById(R.id.lblDesc);
        // Replaces the literal [App Name] token in the description with the app's name before
        // rendering it as HTML; text without the token is shown unchanged.
        lblDesc.setTextHtml(resourceModel.quavatix_setup_description.replace("[App Name]", getString(R.string.app_name)));

        TextView lbVpnPermission = findViewById(R.id.lbVpnPermission);
        lbVpnPermission.setText(resourceModel.quavatix_setup_step_vpn);

        TextView lbVpnCer = findViewById(R.id.lbVpnCer);
        lbVpnCer.setText(resourceModel.quavatix_setup_step_usage);

        TextView lbDone = findViewById(R.id.lbDone);
        lbDone.setText(resourceModel.quavatix_setup_step_done);

        Button btnContinue = findViewById(R.id.btnContinue);
        btnContinue.setText(resourceModel.quavatix_btn_next);

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Activation runs only when the SDK reports itself inactive, so pressing the
                // button again does not activate it a second time.
                if (!UMSDK.isSDKActivated()) {
                    UMSDK.activateSDK();
                }
                UMSDK.showAccessibilityPermissionActivity(RequestAccessibilityActivity.this);
            }
        });

        // On devices below Android M the status is FEATURE_NOT_ENABLED, so no runtime request is
        // made there.
        if (getAndroidPermissionStatus() == UMSDK.PermissionStatus.PERMISSION_REQUIRED) {
            ActivityCompat.requestPermissions(this, UMSDK.getAndroidPermissionsForMonitoring(), REQUEST_CODE_PERMISSIONS);
        }
    }

    /**
     * Runs on return from the system settings screen, so granting the permission there moves on to
     * the done step automatically.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on first display, so a user who already granted the permission skips
        // straight to the done step.
        if (UMSDK.getAccessibilityPermissionStatus() == UMSDK.PermissionStatus.PERMISSION_GRANTED) {
            RequestDoneActivity.open(this, null);
            finish();
        }
    }

    /**
     * Runtime permissions exist from Android M on. From there it returns PERMISSION_REQUIRED at
     * the first monitoring permission not granted, and PERMISSION_GRANTED only when every one is
     * granted.
     */
    protected UMSDK.PermissionStatus getAndroidPermissionStatus() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return UMSDK.PermissionStatus.FEATURE_NOT_ENABLED;
        }

        for (String permission : UMSDK.getAndroidPermissionsForMonitoring()) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return UMSDK.PermissionStatus.PERMISSION_REQUIRED;
            }
        }
        return UMSDK.PermissionStatus.PERMISSION_GRANTED;
    }

    private static final int REQUEST_CODE_PERMISSIONS = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            boolean permissionGranted = false;
            // One granted entry is enough. With results [DENIED, GRANTED] the loop sets the flag
            // and the SDK is told. An empty array, as when the request is interrupted, leaves the
            // flag false and returns without telling the SDK.
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    permissionGranted = true;
                    break;
                }
            }
            if (!permissionGranted) {
                return;
            }
            UMSDK.onAndroidPermissionGranted(getApplicationContext());
        }
    }
}
