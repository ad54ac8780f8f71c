/*
 * Shows one study's invitation. The study arrives as a serializable extra and is bound into the
 * layout together with the current resource strings. Both buttons share a single click handler. It
 * shows a progress dialog and sends the study id to the server. Success closes the screen, failure
 * shows the server's error in an alert, and completion dismisses the progress dialog in both
 * cases.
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
import au.com.dorromex.databinding.ActivityStudyinvitationBinding;
import au.com.dorromex.dialogs.CommonDialog;
import au.com.dorromex.interfaces.IApiCallback;
import au.com.dorromex.model.CommonErrorModel;
import au.com.dorromex.model.DataResult;
import au.com.dorromex.model.StudyItemModel;
import au.com.dorromex.networking.RestWrapper;
import au.com.dorromex.stograte.UserInfoManager;

/**
 * An invitation to a study, opened from the main screen's feed: join (acceptStudy) or decline
 * (delineStudy); either closes the screen once the server has it, and the main screen reloads
 * its studies.
 */
public class StudyInvitationActivity extends BaseActivity implements View.OnClickListener {

    private ActivityStudyinvitationBinding mBinding;
    /**
     * Read from the intent in onCreate; its attachment becomes the icon and its id is what the
     * server receives.
     */
    private StudyItemModel mStudy;

    public static void open(Activity activity, StudyItemModel study) {
        Intent intent = new Intent(activity, StudyInvitationActivity.class);
        // Sent as a Serializable extra under the same key that onCreate reads back.
        intent.putExtra("BUNDLE_EXTRAS_STUDY", study);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStudy = (StudyItemModel) getIntent().getSerializableExtra("BUNDLE_EXTRAS_STUDY");

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_studyinvitation);
        mBinding.setStudy(mStudy);
        mBinding.setResource(mResourceModel);
        mBinding.mHeaderView.setBackgroundColor(Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getBgColor01()));
        setupActionBar();
        setEnableBackButton(true);
        setTitle(mResourceModel.studyinvitation_title);

        // The background comes from app settings; the study's attachment is loaded as the welcome
        // icon.
        IBImageLoader.safeGlideImageLoad(this, UserInfoManager.INSTANCE.getAppSettings().getBgImg02(), mBinding.mInvitationBackgroundView);
        IBImageLoader.safeGlideImageLoad(this, mStudy.getAttachment(), mBinding.mWelcomeAppIcon);
        mBinding.btnJoin.setOnClickListener(this);
        mBinding.btnDecline.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Join and decline share this one callback, so both end the same way.
        IApiCallback<DataResult> callback = new IApiCallback<DataResult>() {
            @Override
            public void onSuccess(DataResult result) {
                finish();
            }

            @Override
            public void onFailure(CommonErrorModel error) {
                CommonDialog.showAlertDialog(getActivity(), error.getError());
            }

            @Override
            public void onCompleted() {
                CommonDialog.dismissProgressDialog();
            }
        };
        // Shown before either request and dismissed in onCompleted rather than in onSuccess or
        // onFailure, so it closes on both outcomes.
        CommonDialog.showProgressDialog(this);
        // Any view other than btnJoin counts as decline; only the two buttons are given this
        // listener.
        if (v.getId() == R.id.btnJoin) {
            RestWrapper.acceptStudy(this, mStudy.getId(), callback);
        } else {
            RestWrapper.delineStudy(this, mStudy.getId(), callback);
        }
    }
}
