package au.com.dorromex.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * The VPN step of the monitoring setup, after PrivacyActivity. Issue 5 fills it; for now it opens
 * as an empty screen.
 */
public class RequestVpnActivity extends BaseActivity {

    public static void open(Activity activity, String conversationId) {
        Intent intent = new Intent(activity, RequestVpnActivity.class);
        if (conversationId != null) {
            intent.putExtra("BUNDLE_EXTRAS_CONVERSATION_ID", conversationId);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
