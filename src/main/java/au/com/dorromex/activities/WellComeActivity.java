/*
 * Builds a welcome screen bound to the resource strings, with a background and logo from app
 * settings and an empty title. The log-in button opens LoginActivity without closing this screen.
 * The open overload stores package name and platform type extras, which onCreate does not read.
 * startLogin sets a flag that makes onCreate press the button itself.
 */
package au.com.dorromex.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import au.com.dorromex.R;
import au.com.dorromex.Utils.IBImageLoader;
import au.com.dorromex.databinding.ActivityWellcomeBinding;
import au.com.dorromex.stograte.UserInfoManager;

/**
 * Welcome screen (only reached from LauncherActivity's unused paths): the app logo, the welcome
 * texts and a log-in button that opens LoginActivity. startLogin opens the log-in screen at once.
 */
public class WellComeActivity extends BaseActivity {
    ActivityWellcomeBinding mBinding;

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
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_wellcome);
        mBinding.setResourceLogin(mResourceModel);

        IBImageLoader.safeGlideImageLoad(this, UserInfoManager.INSTANCE.getAppSettings().getBgImg02(), mBinding.mBackgroundView);
        IBImageLoader.safeGlideImageLoad(this, UserInfoManager.INSTANCE.getAppSettings().getAppLogo(), mBinding.mAppLogo);

        setupActionBar();
        // Clears the action bar title, leaving only the logo and bound texts.
        setTitle("");
        mBinding.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.open(WellComeActivity.this);
            }
        });

        // With the flag set, log-in opens as soon as this screen is created, and this screen stays
        // beneath it in the back stack.
        if (getIntent().getBooleanExtra("BUNDLE_EXTRAS_START_LOGIN", false)) {
            mBinding.btnLogin.performClick();
        }
    }
}
