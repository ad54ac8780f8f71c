/*
 * Shows one setup step that explains the VPN need using server-provided strings, then either opens
 * the system VPN consent screen or moves straight on. VpnService.prepare returns an intent only
 * while consent is still missing. The answer comes back to onActivityResult under
 * REQUEST_CODE_VPN, and only RESULT_OK advances. Advancing always finishes this screen, so back
 * does not lead here again.
 */
package au.com.dorromex.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import au.com.dorromex.R;
import au.com.dorromex.model.ResourceModel;
import au.com.dorromex.stograte.ResourceStringManager;
import au.com.dorromex.widgets.RMSNormalTextView;

/**
 * The VPN step of the monitoring setup, after PrivacyActivity: continue asks the system's VPN
 * consent (unless already given) and, once given, moves on to RequestAccessibilityActivity.
 */
public class RequestVpnActivity extends AppCompatActivity {

    /**
     * Matches the consent launch to its answer in onActivityResult; results arriving there under
     * any other code are ignored.
     */
    private static final int REQUEST_CODE_VPN = 2;

    public static void open(Activity activity, String conversationId) {
        Intent intent = new Intent(activity, RequestVpnActivity.class);
        if (conversationId != null) {
            // The id is stored only when non-null; onCreate here never reads it back.
            intent.putExtra("BUNDLE_EXTRAS_CONVERSATION_ID", conversationId);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_vpn);

        TextView mTitleTextView = findViewById(R.id.mTitleTextView);
        mTitleTextView.setText(getString(R.string.app_name));

        ResourceModel resourceModel = ResourceStringManager.INSTANCE.getResource();
        TextView textTitle = findViewById(R.id.lblTitle);
        textTitle.setText(resourceModel.quavatix_setup_step_vpn_title);

        RMSNormalTextView textDesc = findViewById(R.id.textDesc);
        // The "[App Name]" placeholder in the server text is swapped for the app's own name before
        // the text is set as HTML.
        textDesc.setTextHtml(resourceModel.quavatix_setup_step_vpn_description.replace("[App Name]", getString(R.string.app_name)));

        Button btnContinue = findViewById(R.id.btnContinue);
        btnContinue.setText(resourceModel.quavatix_btn_next);
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // prepare gives null when this app already holds VPN consent, so the consent
                // screen is skipped and the user goes straight on.
                Intent consent = VpnService.prepare(RequestVpnActivity.this);
                if (consent != null) {
                    startActivityForResult(consent, REQUEST_CODE_VPN);
                } else {
                    openAccessibilityStep();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled consent leaves the user on this screen, free to press continue and be asked
        // again.
        if (requestCode == REQUEST_CODE_VPN && resultCode == RESULT_OK) {
            openAccessibilityStep();
        }
    }

    private void openAccessibilityStep() {
        // No conversation id is passed on to the next step.
        RequestAccessibilityActivity.open(this, null);
        finish();
    }
}
