/*
 * Sends a password reset request for the typed e-mail and, on success, shows AlertActivity with
 * the success title and message from the resource model. This screen finishes only when that alert
 * returns RESULT_OK under AlertActivity.REQUEST_CODE through onActivityResult. Failures show an
 * alert dialog and leave the form open for another try.
 */
package au.com.dorromex.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import au.com.dorromex.R;
import au.com.dorromex.Utils.IBImageLoader;
import au.com.dorromex.databinding.ActivityForgotPasswordBinding;
import au.com.dorromex.dialogs.CommonDialog;
import au.com.dorromex.interfaces.IApiCallback;
import au.com.dorromex.model.CommonErrorModel;
import au.com.dorromex.model.DataResult;
import au.com.dorromex.networking.RestWrapper;
import au.com.dorromex.stograte.UserInfoManager;

public class ForgotPasswordActivity extends BaseActivity {
    ActivityForgotPasswordBinding mBinding;

    public static void open(Activity activity) {
        Intent intent = new Intent(activity, ForgotPasswordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_forgot_password);
        // The layout binds its texts to the resource model held by the base activity.
        mBinding.setResourceForgot(mResourceModel);

        setupActionBar();
        setEnableBackButton(true);
        setTitle("");

        mBinding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClicked();
            }
        });

        IBImageLoader.safeGlideImageLoad(this, UserInfoManager.INSTANCE.getAppSettings().getBgImg02(), mBinding.mForgotBackgroundView);
    }

    public void onSubmitClicked() {

        CommonDialog.showProgressDialog(this);
        // The e-mail is sent exactly as typed, with no local check, so the server reply alone
        // decides between success and failure.
        RestWrapper.forgotPassword(this, mBinding.edtEmail.getText().toString(), new IApiCallback<DataResult>() {
            @Override
            public void onCompleted() {
                CommonDialog.dismissProgressDialog();
            }

            @Override
            public void onSuccess(DataResult data) {
                // FORGOT_PASSWORD tells the alert which flow opened it. Its result is matched
                // against AlertActivity.REQUEST_CODE in onActivityResult to close this screen.
                AlertActivity.open(getActivity(), mResourceModel.forgotpasswordSuccessTitle, mResourceModel.forgotpasswordSuccessMessage, AlertActivity.FORGOT_PASSWORD);
            }

            @Override
            public void onFailure(CommonErrorModel errorModel) {
                CommonDialog.showAlertDialog(getActivity(), errorModel.getError());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the alert closes this screen.
        if (requestCode == AlertActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            finish();
        }
    }
}
