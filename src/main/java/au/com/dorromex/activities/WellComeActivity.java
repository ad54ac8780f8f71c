package au.com.dorromex.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * Welcome screen (only reached from LauncherActivity's unused paths). Opens as an empty screen.
 */
public class WellComeActivity extends BaseActivity {

    public static void startLogin(Activity activity) {
        Intent intent = new Intent(activity, WellComeActivity.class);
        intent.putExtra("BUNDLE_EXTRAS_START_LOGIN", true);
        activity.startActivity(intent);
    }

    public static void open(Activity activity, String packageName, String platformType) {
        Intent intent = new Intent(activity, WellComeActivity.class);
        intent.putExtra("BUNDLE_EXTRAS_PACKAGE_NAME", packageName);
        intent.putExtra("BUNDLE_EXTRAS_PLATFORM_TYPE", platformType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
