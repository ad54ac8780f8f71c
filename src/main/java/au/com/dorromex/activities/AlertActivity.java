/*
 * Shows a full-screen alert whose title and message arrive as intent extras from open. Its colors
 * and background image come from the app settings in UserInfoManager. open starts it for a result
 * and clears the task. onCreate binds the layout and reads the type extra, then fillData copies
 * the title and message into the views. A back button appears only for the forgot-password type,
 * and tapping OK opens CheckEmailActivity as the root of a new cleared task.
 */
package au.com.dorromex.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import au.com.dorromex.R;
import au.com.dorromex.Utils.IBImageLoader;
import au.com.dorromex.databinding.ActivityAlertBinding;
import au.com.dorromex.model.ResourceModel;
import au.com.dorromex.stograte.ResourceStringManager;
import au.com.dorromex.stograte.UserInfoManager;

public class AlertActivity extends BaseActivity {

    /**
     * Request code that open passes to startActivityForResult.
     */
    public static final int REQUEST_CODE = 100;
    private ActivityAlertBinding mBinding;
    private ResourceModel mResourceModel;
    /**
     * Values for the BUNDLE_EXTRAS_TYPE extra; onCreate only compares against FORGOT_PASSWORD.
     */
    public static final int REGISTER = 0;
    public static final int FORGOT_PASSWORD = 1;
    private int mType;

    public static void open(Activity activity, String title, String message, int type) {
        Intent intent = new Intent(activity, AlertActivity.class);
        intent.putExtra("ALERT_TITLE", title);
        intent.putExtra("ALERT_MESSAGE", message);
        intent.putExtra("BUNDLE_EXTRAS_TYPE", type);
        // These flags clear the existing task, so the alert becomes its root and no earlier screen
        // of the app stays beneath it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_alert);
        // Reloads the resource strings from the singleton; fillData takes the OK button label from
        // this model.
        mResourceModel = ResourceStringManager.INSTANCE.getResource();
        mBinding.setResourceAlertActivity(mResourceModel);

        // Color.parseColor throws IllegalArgumentException on an unparseable color string, so the
        // app settings must hold valid colors before this screen opens.
        mBinding.lblTitle.setTextColor(Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getPrimaryColor03()));
        mBinding.lblMessage.setTextColor(Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getPrimaryColor01()));
        // Defaults to -1 when the extra is absent, which matches neither REGISTER nor
        // FORGOT_PASSWORD.
        mType = getIntent().getIntExtra("BUNDLE_EXTRAS_TYPE", -1);
        // Must run before setEnableBackButton, which uses the toolbar that setupActionBar finds.
        setupActionBar();
        IBImageLoader.safeGlideImageLoad(this, UserInfoManager.INSTANCE.getAppSettings().getBgImg02(), mBinding.mAlertBackgroundView);
        if (mType == FORGOT_PASSWORD) {
            setEnableBackButton(true);
        }
        fillData();
    }

    private void fillData() {
        // Falls back to an empty string when a key is missing from the extras bundle.
        String title = getIntent().getExtras().getString("ALERT_TITLE", "");
        String message = getIntent().getExtras().getString("ALERT_MESSAGE", "");
        mBinding.lblTitle.setText(title);
        mBinding.lblMessage.setText(message);
        mBinding.btnOK.setText(mResourceModel.generalOk);
    }

    /**
     * Does nothing for clicks from any view other than btnOK.
     */
    public void onButtonClick(View v) {
        if (v.getId() == R.id.btnOK) {
            Intent intent = new Intent(this, CheckEmailActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }
}
