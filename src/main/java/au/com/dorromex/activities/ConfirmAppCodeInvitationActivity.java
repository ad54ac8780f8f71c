/*
 * Completes registration for a participant reached through an invitation code. Email, phone and
 * country are prefilled from the UserModel in the intent; the user adds a password and may pick
 * another country in ChooseCountryActivity, whose choice arrives as an OnCountrySelected event.
 * Continue validates the input, sends confirmRegisterCode with the device ANDROID_ID, then signs
 * in with the same credentials. The app then registers the e-mail with UMSDK and polls it on a
 * Timer until it reports the user as registered, and only then saves the user and opens
 * MainActivity. The timer field is shared by onCreate, loginSDK and onStop, and onStop cancels
 * whichever Timer is current.
 */
package au.com.dorromex.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import au.com.dorromex.R;
import au.com.dorromex.Utils.IBImageLoader;
import au.com.dorromex.databinding.ActivityAppcodeInvitationConfirmBinding;
import au.com.dorromex.dialogs.CommonDialog;
import au.com.dorromex.events.EventPost;
import au.com.dorromex.interfaces.IApiCallback;
import au.com.dorromex.model.CommonErrorModel;
import au.com.dorromex.model.CountryModel;
import au.com.dorromex.model.DataResult;
import au.com.dorromex.model.UserModel;
import au.com.dorromex.networking.RestWrapper;
import au.com.dorromex.stograte.UserInfoManager;

import com.quavatix.usagemonitor.android.UMSDK;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ConfirmAppCodeInvitationActivity extends BaseActivity implements View.OnClickListener {

    ActivityAppcodeInvitationConfirmBinding mBinding;
    private List<CountryModel> lstCountry;

    private String countryCode;
    private String email;
    private String password;
    private String mobile;
    CountryModel countryModel;

    UserModel participant;

    /**
     * Extra key under which open() stores the Serializable participant and onCreate reads it back.
     */
    private static String PARAM_PARTICIPANT = "PARAM_PARTICIPANT";
    Timer timer;
    /**
     * Tick counter for the loginSDK poll, reset to 0 before each new poll starts.
     */
    int countCheck;

    /**
     * A null participant starts nothing, since onCreate reads fields of the participant without a
     * null check.
     */
    public static void open(Context context, UserModel participant){
        if (participant == null) {
            return;
        }

        Intent intent = new Intent(context, ConfirmAppCodeInvitationActivity.class);
        intent.putExtra(PARAM_PARTICIPANT, participant);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onStop cancels the timer; loginSDK makes a new one for each poll.
        timer = new Timer();
        countCheck = 0;

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_appcode_invitation_confirm);
        mBinding.setResource(mResourceModel);

        // Paired with the unregister in onDestroy, so that onEvent receives the country chosen in
        // ChooseCountryActivity.
        EventBus.getDefault().register(this);

        IBImageLoader.safeGlideImageLoad(this, UserInfoManager.INSTANCE.getAppSettings().getBgImg02(),  mBinding.mBackgroundView);
        setupActionBar();
        setEnableBackButton(true);

        participant = (UserModel) getIntent().getSerializableExtra(PARAM_PARTICIPANT);
        // The participant's country may be null; the phone code field then stays empty and
        // validateData rejects input until a country is chosen.
        countryModel = participant.getCountry();

        mBinding.edtEmail.setText(participant.getEmail());
        mBinding.edtPhoneNumber.setText(participant.getMobile());
        if (countryModel != null) mBinding.edtPhoneCode.setText(countryModel.country_code);

        mBinding.edtPhoneCode.setOnClickListener(this);
        mBinding.btnContinue.setOnClickListener(this);

        // lstCountry stays null until this request succeeds, and that value is what a tap on the
        // phone code hands to ChooseCountryActivity.
        getCountry();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Stops any running poll once the screen is no longer visible, so a poll cut short here
        // never saves the user or opens MainActivity.
        if (timer != null) {
            timer.cancel();
        }
    }

    public void getCountry() {
        CommonDialog.showProgressDialog(this);

        RestWrapper.getCountries(this, new IApiCallback<List<CountryModel>>() {
            @Override
            public void onCompleted() {
                CommonDialog.dismissProgressDialog();
            }

            @Override
            public void onSuccess(List<CountryModel> countryModels) {
                lstCountry = countryModels;
            }

            @Override
            public void onFailure(CommonErrorModel errorModel) {
                CommonDialog.showToastLong(getActivity(), errorModel.getError());
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnContinue:
                registerUser();
                break;

            case R.id.edtPhoneCode:
                ChooseCountryActivity.open(this, lstCountry);
                break;
        }
    }

    private void registerUser() {
        if (!validateData()) {
            return;
        }

        CommonDialog.showProgressDialog(this);
        // The device's ANDROID_ID is sent along with the registration.
        String deviceID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // validateData guarantees countryModel is non-null here and has stored email, password and
        // mobile in the fields; participant.getId() ties the registration to the invited
        // participant.
        RestWrapper.confirmRegisterCode(this, email, password, mobile, countryModel.getId(), participant.getId(), deviceID, new IApiCallback<DataResult>() {
            @Override
            public void onCompleted() {
                CommonDialog.dismissProgressDialog();
            }

            @Override
            public void onSuccess(DataResult data) {
                // Signs in with the same credentials that validateData stored, before the SDK
                // step.
                doLogin(email, password);
            }

            @Override
            public void onFailure(CommonErrorModel errorModel) {
                CommonDialog.showAlertDialog(getActivity(), errorModel.getError());
            }
        });
    }

    private void doLogin(String email , String password) {
        CommonDialog.showProgressDialog(this);
        RestWrapper.onSignIn(this, email, password, new IApiCallback<UserModel>() {
            @Override
            public void onCompleted() {

                CommonDialog.dismissProgressDialog();
            }

            @Override
            public void onSuccess(final UserModel userModel) {
                loginSDK(userModel);
            }

            @Override
            public void onFailure(CommonErrorModel errorModel) {
                CommonDialog.showAlertDialog(getActivity(), errorModel.getError());
            }
        });
    }

    /**
     * Registers the entered e-mail with the usage monitor SDK, then polls once a second
     * (at most 30 times) until the SDK reports the user as registered.
     */
    private void loginSDK(final UserModel result){
        UMSDK.register(email, "123456");

        CommonDialog.showProgressDialog(this);
        // A cancelled java.util.Timer cannot be scheduled again, so each poll needs a fresh Timer
        // along with a reset counter.
        countCheck = 0;
        timer = new Timer();

        // First check after 1 s, then every 1 s. With countCheck stopping at 30, polling gives up
        // after about 30 s without opening anything. run() executes on the Timer thread; the main
        // screen is opened on the UI thread.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {

                // Ticks run with countCheck 0 through 29, so isUserRegistered is checked at most
                // 30 times; the 31st tick, at about 31 s, sees 30 and stops the poll.
                if (countCheck >= 30) {
                    timer.cancel();
                    CommonDialog.dismissProgressDialog();

                } else if (UMSDK.isUserRegistered()) {
                    timer.cancel();
                    CommonDialog.dismissProgressDialog();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The user is saved only after the SDK confirms registration, just
                            // before the main screen opens.
                            UserInfoManager.INSTANCE.saveUserInfo(result);
                            MainActivity.open(getActivity(), null, true);
                        }
                    });
                }

                // Also runs on the tick that cancels; a cancelled timer runs no further ticks, so
                // the extra increment has no effect.
                countCheck ++;
            }
        }, 1000, 1000);
    }

    private boolean validateData() {

        // Stores the input in fields as a side effect; registerUser and doLogin read email and
        // password from there.
        mobile = mBinding.edtPhoneNumber.getText().toString();
        email = mBinding.edtEmail.getText().toString();
        password = mBinding.edtPassword.getText().toString();

        // Rejects with no message; the user gets no prompt about which field is missing.
        if (mobile.isEmpty() || email.isEmpty() || password.isEmpty()) {
            return false;

        } else if (countryModel == null) {
            return false;
        }

        return true;
    }

    //region EventBus
    public void onEvent(EventPost.OnCountrySelected event) {
        // The chosen country replaces the participant's country and its id is what registerUser
        // sends.
        mBinding.edtPhoneCode.setText(event.countryModel.country_code);
        countryModel = event.countryModel;
    }
    //endregion
}
