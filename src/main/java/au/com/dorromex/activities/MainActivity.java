package au.com.dorromex.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * The main screen (studies, notifications, chat, info, rewards). Issue 6 fills its content; for
 * now it opens as an empty screen.
 */
public class MainActivity extends BaseActivity {

    /**
     * @param conversationId a chat conversation to open, or null
     * @param clearTask      true after a sign-in or setup: the screens before it are closed
     */
    public static void open(Activity activity, String conversationId, boolean clearTask) {
        Intent intent = new Intent(activity, MainActivity.class);
        if (conversationId != null) {
            intent.putExtra("BUNDLE_EXTRAS_CONVERSATION_ID", conversationId);
        }
        if (clearTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
