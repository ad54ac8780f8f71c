/*
 * Signs a user in or up from an email address, driven by the server's check-email answer. A valid
 * existing confirmed member is signed in directly. A valid non-member is registered first and then
 * signed in. An invalid email that is explicitly unconfirmed gets a dialog offering to resend the
 * confirmation mail, and any other invalid case just shows the server message. Sign-in continues
 * through loading translations and registering with the usage monitor SDK. That registration is
 * polled on a Timer until it succeeds or gives up, and success saves the user and opens the
 * privacy or main screen. Each network step shows a progress dialog and closes it in onCompleted.
 */
package au.com.dorromex.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import au.com.dorromex.R;
import au.com.dorromex.Utils.IBImageLoader;
import au.com.dorromex.Utils.Utils;
import au.com.dorromex.databinding.ActivityCheckEmailBinding;
import au.com.dorromex.dialogs.CommonDialog;
import au.com.dorromex.interfaces.IApiCallback;
import au.com.dorromex.model.CheckEmailModel;
import au.com.dorromex.model.CommonErrorModel;
import au.com.dorromex.model.CountryModel;
import au.com.dorromex.model.DataResult;
import au.com.dorromex.model.TranslationModel;
import au.com.dorromex.model.UserModel;
import au.com.dorromex.networking.RestWrapper;
import au.com.dorromex.stograte.UserInfoManager;

import com.quavatix.usagemonitor.android.UMSDK;

import java.util.Timer;
import java.util.TimerTask;

public class CheckEmailActivity extends BaseActivity{
    ActivityCheckEmailBinding mBinding;
    /**
     * Polling timer. onCreate and loginSDK each create a fresh one, and onStop cancels whichever
     * is current.
     */
    Timer timer;
    /**
     * Number of registration polls done in the current loginSDK run, read and incremented on the
     * timer thread.
     */
    int countCheck;
    public static void open(Context context) {
        Intent intent = new Intent(context, CheckEmailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timer = new Timer();
        countCheck = 0;
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_check_email);
        mBinding.setResourceCheckEmail(mResourceModel);

        setupActionBar();
        setTitle("");

        IBImageLoader.safeGlideImageLoad(this, UserInfoManager.INSTANCE.getAppSettings().getAppLogo(), mBinding.imgLogo);

        mBinding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClicked();
            }
        });

        IBImageLoader.safeGlideImageLoad(this, UserInfoManager.INSTANCE.getAppSettings().getBgImg02(), mBinding.mForgotBackgroundView);

        // An email passed under this extra fills the field and submits at once through
        // performClick, with no tap needed.
        String email = getIntent().getStringExtra("KEY_PROVISION_ID");
        Log.d("TAG", "onCreate: "+ email);
        if (email != null && !email.isEmpty()) {
            mBinding.edtEmail.setText(email);
            mBinding.btnSubmit.performClick();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops SDK polling when the screen leaves the foreground. A later loginSDK call creates a
        // new Timer, so polling can start again.
        if (timer!=null){
            timer.cancel();
        }
    }

    public void onSubmitClicked() {

        CommonDialog.showProgressDialog(this);
        RestWrapper.checkEmail(this, mBinding.edtEmail.getText().toString(), new IApiCallback<DataResult<CheckEmailModel>>() {
            @Override
            public void onCompleted() {
                CommonDialog.dismissProgressDialog();
            }

            @Override
            public void onSuccess(DataResult<CheckEmailModel> result) {
                // For a valid member whose confirmed flag is false, none of the branches acts, and
                // only the progress dialog is closed.
                if(result.getData().getValid()){
                    if(result.getData().getAlready_member()){
                        if (result.getData().getConfirmed()) {
                            doLogin(result.getData().getParticipant());
                        }
                    }else{
                        registerUser(result.getData().getParticipant());
                    }
                }else{
                    // Only an explicit false offers a resend. A null flag, or true on an invalid
                    // email, falls through to the plain message.
                    if( result.getData().getConfirmed()!= null && !result.getData().getConfirmed()){
                        CommonDialog.showConfirmDialog(CheckEmailActivity.this, "", result.getData().getMessage(),
                                mResourceModel.screen_new_login_resend, mResourceModel.generalOk, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        callResendConfirmEmail();
                                    }
                                });
                    }else{
                        CommonDialog.showAlertDialog(CheckEmailActivity.this, result.getData().getMessage());
                    }

                }
            }

            @Override
            public void onFailure(CommonErrorModel result) {
                CommonDialog.showAlertDialog(getActivity(), result.getError());
            }
        });

    }

    private void registerUser(UserModel userModel){
        CommonDialog.showProgressDialog(this);
        // The device's ANDROID_ID is sent along with registration. When the user has no country,
        // null is sent for the country id.
        final String androidId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        CountryModel countryModel = userModel.getCountry();
        String mobileNumber = userModel.getMobile();
        RestWrapper.confirmRegisterCode(this, userModel.getEmail(), "123456", mobileNumber, countryModel != null ? countryModel.getId() : null, userModel.getId(),androidId, new IApiCallback<DataResult>() {
            @Override
            public void onCompleted() {
                CommonDialog.dismissProgressDialog();
            }

            @Override
            public void onSuccess(DataResult result) {
                // After registration succeeds, sign-in uses the same user model returned by the
                // email check.
                doLogin(userModel);
            }

            @Override
            public void onFailure(CommonErrorModel result) {
                CommonDialog.showAlertDialog(getActivity(), result.getError());
            }
        });
    }
    /**
     * Signs in with the user's email, then loads the translations for the user's language.
     */
    public void doLogin(UserModel userModel) {

        CommonDialog.showProgressDialog(this);
        RestWrapper.onSignIn(this, userModel.getEmail(), "123456", new IApiCallback<UserModel>() {
            @Override
            public void onCompleted() {
                CommonDialog.dismissProgressDialog();
            }

            @Override
            public void onSuccess(UserModel result) {
                // The language id comes from the signed-in user returned by the server, not from
                // the model that was passed in.
                callApiGetTranslations(result.getLanguage().getId(), result);
            }

            @Override
            public void onFailure(CommonErrorModel result) {
                CommonDialog.showAlertDialog(getActivity(), result.getError());
            }
        });
    }

    /**
     * Loads the translations, then registers the user with the usage monitor SDK.
     */
    private void callApiGetTranslations(String languageId, final UserModel result) {

        CommonDialog.showProgressDialog(this);
        RestWrapper.getTranslations(this, languageId, new IApiCallback<TranslationModel>() {
            @Override
            public void onCompleted() {
                CommonDialog.dismissProgressDialog();
            }

            @Override
            public void onSuccess(TranslationModel translationModel) {
                // Sign-in continues with the signed-in user; the loaded translations are not used
                // here.
                loginSDK(result);
            }

            @Override
            public void onFailure(CommonErrorModel error) {
                CommonDialog.showAlertDialog(CheckEmailActivity.this, error.getError());
            }
        });
    }

    /**
     * Set once registration is seen and never reset, so checkAcceptSDK runs at most once for this
     * activity instance.
     */
    boolean isStart = false;

    /**
     * Registers with the SDK, then checks every 2000 ms, with the first check after 2000 ms. The
     * run at time 2k seconds sees countCheck = k-1, so 60 registration checks happen at 2 s to 120
     * s. The 61st run, at 122 s, cancels the timer and gives up.
     */
    private void loginSDK(final UserModel result) {
        UMSDK.register(result.getEmail(), "123456");

        CommonDialog.showProgressDialog(this);
        countCheck = 0;
        timer = new Timer();
        // Poll the SDK registration state every 2 seconds, giving up after 60 checks
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if(countCheck>=60){
                    timer.cancel();
                    CommonDialog.dismissProgressDialog();
                } else if (UMSDK.isUserRegistered()) {
                    timer.cancel();
                    if (!isStart) {
                        // The timer callback runs on a background thread, so navigation is posted
                        // to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                checkAcceptSDK(result);
                            }
                        });
                        isStart = true;
                    }
                }
                countCheck++;
            }
        }, 2000, 2000);
    }

    private void checkAcceptSDK(UserModel result) {
        // The user is saved before navigation, so the next screen can read it from
        // UserInfoManager.
        UserInfoManager.INSTANCE.saveUserInfo(result);
        CommonDialog.dismissProgressDialog();
        if (Utils.isFirst()) {
            PrivacyActivity.open(this, null);
        } else {
            MainActivity.open(getActivity(), null, true);
        }
    }

    private void callResendConfirmEmail() {

        CommonDialog.showProgressDialog(this);
        // The resend uses the current text of the email field, which may have been edited since
        // the check.
        RestWrapper.resendConfirmEmail(this, mBinding.edtEmail.getText().toString(), new IApiCallback<DataResult>() {
            @Override
            public void onCompleted() {
                CommonDialog.dismissProgressDialog();
            }

            @Override
            public void onSuccess(DataResult result) {
                AlertActivity.open(CheckEmailActivity.this, mResourceModel.email_verifying_title, mResourceModel.email_verifying_message, AlertActivity.REGISTER);
            }

            @Override
            public void onFailure(CommonErrorModel result) {
                CommonDialog.showAlertDialog(getActivity(), result.getError());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes this screen only when AlertActivity returns RESULT_OK for its own request code.
        if (requestCode == AlertActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            finish();
        }
    }
}
