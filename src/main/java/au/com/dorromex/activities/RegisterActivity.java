/*
 * Collects sign-up details and sends them to the server as a registration request. On create it
 * fetches the country and language lists in the background. It also registers with the EventBus so
 * the chooser screens can hand back the picked country or language through the onEvent methods.
 * Tapping register copies the form into fields, adds the device's Android ID and calls
 * RestWrapper.registerUser. A non-null user reply opens a success alert and closes this screen,
 * while a failure shows the server's error as a toast. An optional invitation code passed to open
 * is prefilled into the code field.
 */
package au.com.dorromex.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import au.com.dorromex.R;
import au.com.dorromex.Utils.IBImageLoader;
import au.com.dorromex.databinding.ActivityRegisterBinding;
import au.com.dorromex.dialogs.CommonDialog;
import au.com.dorromex.events.EventPost;
import au.com.dorromex.interfaces.IApiCallback;
import au.com.dorromex.model.CommonErrorModel;
import au.com.dorromex.model.CountryModel;
import au.com.dorromex.model.LanguageModel;
import au.com.dorromex.model.UserModel;
import au.com.dorromex.networking.RestWrapper;
import au.com.dorromex.stograte.UserInfoManager;

import de.greenrobot.event.EventBus;

import java.util.List;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private ActivityRegisterBinding mBinding;

    private String name;
    private String surName;
    private String email;
    private String password;
    private String passwordConfirm;
    private String code;
    private String countryId;
    private String languageId;
    private String mobile;
    /**
     * Each list is filled only when its fetch succeeds. Until then it stays null and is passed as
     * null to the chooser screens.
     */
    private List<LanguageModel> lstLanguage;
    private List<CountryModel> lstCountry;

    private CountryModel countryModel;
    private LanguageModel languageModel;
    /**
     * Intent extra key shared by open and onCreate for the invitation code.
     */
    private static final String PARAM_INVITATION_CODE = "PARAM_INVITATION_CODE";
    private String invitationCode;

    public static void open(Activity activity, String invitationCode) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        if (invitationCode != null) {
            intent.putExtra(PARAM_INVITATION_CODE,
                    invitationCode);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_register);
        mBinding.setResourceRegister(mResourceModel);
        setupActionBar();
        setEnableBackButton(true);
        setTitle(mResourceModel.registerTitle);
        // Both fetches start together; each shows a progress dialog and hides it in its
        // onCompleted callback.
        getCountry();
        getLanguage();
        // Registration has to stay in place while a chooser screen is open so its selection event
        // reaches onEvent; onDestroy undoes it.
        EventBus.getDefault().register(this);
        mBinding.editCountry.setOnClickListener(this);
        mBinding.editLanguage.setOnClickListener(this);
        mBinding.btnRegister.setOnClickListener(this);
        IBImageLoader.safeGlideImageLoad(this,
                UserInfoManager.INSTANCE.getAppSettings().getBgImg02(),
                mBinding.mRegisterBackgroundView);
        init();

        // The prefilled code stays editable. registerUser reads the field, so whatever it holds at
        // submit time is what gets sent.
        if (getIntent().hasExtra(PARAM_INVITATION_CODE)){
            invitationCode = getIntent().getStringExtra(PARAM_INVITATION_CODE);
            mBinding.editCode.setText(invitationCode);
        }
    }

    private void init() {
        mBinding.editLanguage.setHint(mResourceModel.registerLanguagePlaceholder);
        mBinding.editCountry.setHint(mResourceModel.registerCountryPlaceholder);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_country:
                ChooseCountryActivity.open(this, lstCountry);
                break;
            case R.id.edit_language:
                ChooseLanguageActivity.open(this, lstLanguage);
                break;
            case R.id.btnRegister:
                registerUser();
                break;
        }
    }

    private void registerUser() {

        if (validateData()) {
            CommonDialog.showProgressDialog(this);
            // The device's ANDROID_ID from secure settings is sent along with the form fields.
            final String android_id = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            RestWrapper.registerUser(this,
                    this.name,
                    this.surName,
                    this.email,
                    this.password,
                    this.passwordConfirm,
                    this.countryId,
                    this.languageId,
                    this.mobile,
                    this.code,
                    android_id,
                    new IApiCallback<UserModel>() {
                @Override
                public void onCompleted() {
                    CommonDialog.dismissProgressDialog();
                }

                @Override
                public void onSuccess(UserModel data) {
                    // A null reply opens nothing, and this screen stays open.
                    if (data != null) {
                        AlertActivity.open(RegisterActivity.this,
                                mResourceModel.registerSuccessTitle,
                                mResourceModel.registerSuccessMessage,
                                AlertActivity.REGISTER);
                        finish();
                    }
                }

                @Override
                public void onFailure(CommonErrorModel error) {
                    CommonDialog.showToastLong(getActivity(), error.getError());
                }
            });
        }
    }

    /**
     * Copies each text field into its matching member and takes the ids from the last chosen
     * country and language models. When no country or language has been picked, countryId or
     * languageId keeps its earlier value, which is null on first use. It returns true in every
     * case, so registerUser always goes on to send the request.
     */
    private boolean validateData() {

        this.name = mBinding.editName.getText().toString();
        this.surName = mBinding.lastName.getText().toString();
        this.mobile = mBinding.editMobile.getText().toString();
        this.email = mBinding.editEmail.getText().toString();
        this.password = mBinding.editPass.getText().toString();
        this.passwordConfirm = mBinding.editPassConfirm.getText().toString();
        this.code = mBinding.editCode.getText().toString();

        if (countryModel != null) {
            this.countryId = countryModel.getId();
        }

        if (languageModel != null) {
            this.languageId = languageModel.getId();
        }
        return true;
    }

    public void getLanguage() {
        CommonDialog.showProgressDialog(this);
        RestWrapper.getLanguagesInProfile(this, new IApiCallback<List<LanguageModel>>() {
            @Override
            public void onCompleted() {
                CommonDialog.dismissProgressDialog();
            }

            @Override
            public void onSuccess(List<LanguageModel> data) {
                lstLanguage = data;
            }

            @Override
            public void onFailure(CommonErrorModel error) {
                CommonDialog.showToastLong(getActivity(), error.getError());
            }
        });
    }

    public void getCountry() {
        CommonDialog.showProgressDialog(this);
        RestWrapper.getCountries(this, new IApiCallback<List<CountryModel>>() {
            @Override
            public void onCompleted() {
                CommonDialog.dismissProgressDialog();
            }

            @Override
            public void onSuccess(List<CountryModel> dataList) {
                lstCountry = dataList;
            }

            @Override
            public void onFailure(CommonErrorModel error) {
                CommonDialog.showToastLong(getActivity(), error.getError());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * This EventBus library delivers posted events to public methods named onEvent by parameter
     * type. Picking a country also fills the mobile-code field with that country's country_code.
     */
    public void onEvent(EventPost.OnCountrySelected data) {
        this.countryModel = data.countryModel;
        mBinding.editCountry.setText(countryModel.getName());
        mBinding.editMobileCode.setText(countryModel.country_code);
    }

    /**
     * Stores the picked language so validateData can read its id, and shows its name in the field.
     */
    public void onEvent(EventPost.OnLanguageSelected data) {
        this.languageModel = data.languageModel;
        mBinding.editLanguage.setText(languageModel.getName());
    }
}
