/*
 * Checks the invitation code entered by the user against the server and routes on the reply. An
 * invalid code shows the server's message, codeType 1 opens RegisterActivity with the code, and
 * any other type opens ConfirmAppCodeInvitationActivity for the returned participant. The submit
 * button is the only view given this click listener, so onClick handles nothing else.
 */
package au.com.dorromex.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import au.com.dorromex.R;
import au.com.dorromex.Utils.IBImageLoader;
import au.com.dorromex.databinding.ActivityInvitationCodeBinding;
import au.com.dorromex.dialogs.CommonDialog;
import au.com.dorromex.interfaces.IApiCallback;
import au.com.dorromex.model.CheckCodeModel;
import au.com.dorromex.model.CommonErrorModel;
import au.com.dorromex.networking.RestWrapper;
import au.com.dorromex.stograte.UserInfoManager;

public class InvitationCodeActivity extends BaseActivity implements View.OnClickListener {

    ActivityInvitationCodeBinding mBinding;

    public static void open(Activity activity) {
        Intent intent = new Intent(activity, InvitationCodeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_invitation_code);

        IBImageLoader.safeGlideImageLoad(this, UserInfoManager.INSTANCE.getAppSettings().getBgImg02(), mBinding.mBackgroundView);

        setupActionBar();
        setEnableBackButton(true);
        mBinding.setResource(mResourceModel);
        mBinding.btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Empty input returns without a request or any message.
        if(mBinding.edtCode.getText().length() == 0)
            return;

        CommonDialog.showProgressDialog(this);

        RestWrapper.checkInvitationCode(this, mBinding.edtCode.getText().toString(), new IApiCallback<CheckCodeModel>() {
            @Override
            public void onCompleted() {
                CommonDialog.dismissProgressDialog();

            }

            @Override
            public void onSuccess(CheckCodeModel checkCodeModel) {

                // A request can succeed with valid false; that case shows the server's own message
                // rather than an error.
                if(!checkCodeModel.valid){
                    CommonDialog.showAlertDialog(getActivity(), checkCodeModel.message);

                }else {

                    // Every code type other than 1 takes the participant path.
                    if(checkCodeModel.codeType == 1){
                        RegisterActivity.open(InvitationCodeActivity.this, checkCodeModel.code);
                    } else {
                        // ConfirmAppCodeInvitationActivity.open returns without starting anything
                        // when participant is null, so the user then stays on this screen.
                        ConfirmAppCodeInvitationActivity.open(InvitationCodeActivity.this, checkCodeModel.participant);
                    }
                }
            }

            @Override
            public void onFailure(CommonErrorModel errorModel) {
                CommonDialog.showAlertDialog(getActivity(), errorModel.getError());
            }
        });
    }
}
