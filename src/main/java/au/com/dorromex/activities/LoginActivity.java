/*
 * Email and password sign-in screen. It binds the layout to BaseActivity's resource strings and
 * loads the logo and background from stored app settings. It sends the entered credentials to the
 * sign-in API, stores the returned user and opens the main screen. openLoginAgain restarts the
 * flow at ChooseLanguageActivity with BUNDLE_EXTRAS_START_LOGIN, the same extra this screen reads
 * into bBacktoChooseLanguageScreen.
 */
package au.com.dorromex.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import au.com.dorromex.R;
import au.com.dorromex.Utils.IBImageLoader;
import au.com.dorromex.databinding.ActivityLoginBinding;
import au.com.dorromex.dialogs.CommonDialog;
import au.com.dorromex.interfaces.IApiCallback;
import au.com.dorromex.model.CommonErrorModel;
import au.com.dorromex.model.UserModel;
import au.com.dorromex.networking.RestWrapper;
import au.com.dorromex.stograte.UserInfoManager;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    ActivityLoginBinding mBinding;

    public static void open(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Starts ChooseLanguageActivity, not this class. NEW_TASK allows a non-activity context, and
     * CLEAR_TOP removes activities above an existing instance.
     */
    public static void openLoginAgain(Context context) {
        Intent intent = new Intent(context, ChooseLanguageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("BUNDLE_EXTRAS_START_LOGIN", true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        mBinding.setResourceLogin(mResourceModel);

        setupActionBar();
        // Defaults to false when the extra is absent, as with open().
        bBacktoChooseLanguageScreen = getIntent().getBooleanExtra("BUNDLE_EXTRAS_START_LOGIN", false);
        setTitle("");

        //Setup listener to widgets
        mBinding.btnLogin.setOnClickListener(this);
        mBinding.btnForgotPassword.setOnClickListener(this);

        //Apply background
        IBImageLoader.safeGlideImageLoad(this, UserInfoManager.INSTANCE.getAppSettings().getAppLogo(), mBinding.mLoginAppLogo);
        IBImageLoader.safeGlideImageLoad(this, UserInfoManager.INSTANCE.getAppSettings().getBgImg02(), mBinding.mLoginBackgroundView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applied on every resume. Color.parseColor throws IllegalArgumentException on a
        // malformed colour string.
        setEnableBackButton(true, Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getPrimaryColor03()));
    }

    private void onSubmitLogin(String email, String password) {
        //Show progress
        CommonDialog.showProgressDialog(LoginActivity.this);

        //Call API
        RestWrapper.onSignIn(this, email, password, new IApiCallback<UserModel>() {
            @Override
            public void onCompleted() {
                CommonDialog.dismissProgressDialog();
            }

            @Override
            public void onSuccess(UserModel userModel) {
                // The user is saved before MainActivity opens, so the next screen can read it from
                // UserInfoManager.
                UserInfoManager.INSTANCE.saveUserInfo(userModel);
                MainActivity.open(getActivity(), null, true);
            }

            @Override
            public void onFailure(CommonErrorModel errorModel) {
                CommonDialog.showAlertDialog(getActivity(), errorModel.getError());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnForgotPassword:
                ForgotPasswordActivity.open(this);
                break;
            case R.id.btnLogin:
                // The raw field text is passed on without trimming or checks.
                onSubmitLogin(mBinding.mEmailEditText.getText().toString(), mBinding.mPasswordEditText.getText().toString());
                break;
        }
    }
}
