/*
 * Shows a static information page whose background image, title and header colors all come from
 * the server app settings and the resource model.
 */
package au.com.dorromex.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import au.com.dorromex.R;
import au.com.dorromex.Utils.IBImageLoader;
import au.com.dorromex.stograte.UserInfoManager;

public class InfoActivity extends BaseActivity {

    public static void open(Activity activity) {
        Intent intent = new Intent(activity, InfoActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        ImageView mBackgroundView = findViewById(R.id.mBackgroundView);
        IBImageLoader.safeGlideImageLoad(this, UserInfoManager.INSTANCE.getAppSettings().getBgImg02(), mBackgroundView);

        setupActionBar();
        setEnableBackButton(true);
        setTitle(mResourceModel.infoTitle);

        // Color.parseColor throws IllegalArgumentException on a string that is not a valid color
        // such as "#RRGGBB", so both settings values must be well formed.
        findViewById(R.id.mHeaderView).setBackgroundColor(Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getBgColor01()));
        mTitleTextView.setTextColor(Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getPrimaryColor03()));
    }
}
