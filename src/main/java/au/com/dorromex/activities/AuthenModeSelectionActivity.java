/*
 * Lets the user choose between logging in, joining, or entering an invitation code, and each
 * button opens the matching activity on top of this one. onCreate binds the layout to the resource
 * strings that BaseActivity.onCreate loaded, loads the background and logo images from the app
 * settings, and shows a back button. The activity is itself the click listener for all three
 * buttons.
 */
package au.com.dorromex.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import au.com.dorromex.R;
import au.com.dorromex.Utils.IBImageLoader;
import au.com.dorromex.databinding.ActivityAuthenModeSelectionBinding;
import au.com.dorromex.stograte.UserInfoManager;

public class AuthenModeSelectionActivity extends BaseActivity implements View.OnClickListener {
    ActivityAuthenModeSelectionBinding mBinding;

    public static void open(Activity activity) {
        Intent intent = new Intent(activity, AuthenModeSelectionActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_authen_mode_selection);
        // mResourceModel is filled in BaseActivity.onCreate, so super.onCreate has to run before
        // this line.
        mBinding.setResourceLogin(mResourceModel);

        IBImageLoader.safeGlideImageLoad(this, UserInfoManager.INSTANCE.getAppSettings().getBgImg02(), mBinding.mBackgroundView);
        IBImageLoader.safeGlideImageLoad(this, UserInfoManager.INSTANCE.getAppSettings().getAppLogo(), mBinding.mAppLogo);

        // The toolbar must be set up first, because setEnableBackButton reads the toolbar that
        // this call stores.
        setupActionBar();
        setEnableBackButton(true);
        mBinding.btnLogin.setOnClickListener(this);
        mBinding.btnJoin.setOnClickListener(this);
        mBinding.btnInvited.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any other view id falls through the switch with no action.
        switch (view.getId()){
            case R.id.btnLogin:
                LoginActivity.open(this);
                break;
            case R.id.btnJoin:
                RegisterActivity.open(this, null);
                break;
            case R.id.btnInvited:
                InvitationCodeActivity.open(this);
                break;
        }
    }


}
