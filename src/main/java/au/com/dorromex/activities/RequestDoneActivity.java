/*
 * Shows the final setup screen with texts from the shared resource strings, each [App Name] token
 * replaced by the app's name. Its button tells the SDK the terms were accepted, opens
 * MainActivity, calls Utils.setFirst(false) and closes this screen.
 */
package au.com.dorromex.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import au.com.dorromex.R;
import au.com.dorromex.Utils.Utils;
import au.com.dorromex.model.ResourceModel;
import au.com.dorromex.stograte.ResourceStringManager;
import au.com.dorromex.widgets.RMSNormalTextView;

import com.quavatix.usagemonitor.android.UMSDK;

public class RequestDoneActivity extends AppCompatActivity {

    /**
     * The conversation id extra is added only when it is non-null.
     */
    public static void open(Activity activity, String conversationId) {
        Intent intent = new Intent(activity, RequestDoneActivity.class);

        if (conversationId != null) {
            intent.putExtra("BUNDLE_EXTRAS_CONVERSATION_ID", conversationId);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_done);

        TextView mTitleTextView = findViewById(R.id.mTitleTextView);
        mTitleTextView.setText(getString(R.string.app_name));

        ResourceModel resourceModel = ResourceStringManager.INSTANCE.getResource();
        // Title
        TextView textTitle = findViewById(R.id.lblTitle);
        textTitle.setText(resourceModel.quavatix_setup_step_done_title);

        RMSNormalTextView textDesc = findViewById(R.id.textDesc);
        textDesc.setTextHtml(resourceModel.quavatix_setup_step_done_description.replace("[App Name]", getString(R.string.app_name)));

        Button btnContinue = findViewById(R.id.btnContinue);
        // The button label goes through the same [App Name] replacement as the description.
        btnContinue.setText(resourceModel.quavatix_setup_step_done.replace("[App Name]", getString(R.string.app_name)));
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acceptance is reported to the SDK before MainActivity is opened. The finish call
                // afterwards keeps this screen off the back stack.
                UMSDK.acceptedTerms();
                MainActivity.open(RequestDoneActivity.this, null, true);
                Utils.setFirst(false);
                finish();
            }
        });
    }
}
