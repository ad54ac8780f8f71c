/*
 * Shows the status entries of one survey passed in the intent. The adapter is first built from
 * that intent copy, then getSurveyDetails refetches the survey by id and swaps the fresh model
 * into the adapter. Tapping a row whose status is NEW opens its link in WebViewActivity, titled
 * with the survey name; other rows and the header ignore taps.
 */
package au.com.dorromex.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.dorromex.R;
import au.com.dorromex.Utils.IBImageLoader;
import au.com.dorromex.adapters.DiaryAdapter;
import au.com.dorromex.dialogs.CommonDialog;
import au.com.dorromex.enums.EDiaryStatusType;
import au.com.dorromex.helper.ItemClickSupport;
import au.com.dorromex.interfaces.IApiCallback;
import au.com.dorromex.model.CommonErrorModel;
import au.com.dorromex.model.DiaryStatusModel;
import au.com.dorromex.model.SurveyModel;
import au.com.dorromex.networking.RestWrapper;
import au.com.dorromex.stograte.UserInfoManager;

public class DiaryActivity extends BaseActivity {
    private DiaryAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private ImageView mBackgroundView;
    private SurveyModel mSurvey;

    public static void open(Activity activity, SurveyModel surveyModel) {
        Intent intent = new Intent(activity, DiaryActivity.class);
        // The survey travels as a Serializable extra under this key, which onCreate reads back.
        intent.putExtra("BUNDLE_EXTRAS_MODEL", surveyModel);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diary_details);

        setupActionBar();
        setEnableBackButton(true);
        mSurvey = (SurveyModel) getIntent().getSerializableExtra("BUNDLE_EXTRAS_MODEL");
        // The title comes from the intent copy and is not updated when the refreshed survey
        // arrives.
        setTitle(mSurvey.getName());
        mRecyclerView = findViewById(R.id.mDiaryDetailsRecyclerView);
        mBackgroundView = findViewById(R.id.mDiaryDetailsBackgroundView);

        IBImageLoader.safeGlideImageLoad(this, UserInfoManager.INSTANCE.getAppSettings().getBgImg02(), mBackgroundView);

        mAdapter = new DiaryAdapter(this, mSurvey);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // The adapter maps the position past its header row; the header gives null.
                DiaryStatusModel statusModel = mAdapter.getItem(position);
                // Only NEW entries react to taps; rows with any other status stay inert.
                if (statusModel != null && statusModel.getStatus() == EDiaryStatusType.NEW)
                    WebViewActivity.openBrowser(getActivity(), mSurvey.getName(), statusModel.getLink());
            }
        });
        showDividerLine();

        getSurveyDetails();
    }

    private void getSurveyDetails() {
        CommonDialog.showProgressDialog(this);
        RestWrapper.getSurveyDetails(this, mSurvey.getId(), new IApiCallback<SurveyModel>() {
            @Override
            public void onCompleted() {
                CommonDialog.dismissProgressDialog();
            }

            @Override
            public void onSuccess(SurveyModel surveyModel) {
                // Replacing mSurvey makes later taps use the refreshed name. On failure the intent
                // copy stays displayed and only a toast reports the error.
                mSurvey = surveyModel;
                mAdapter.setSurveyModel(mSurvey);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(CommonErrorModel errorModel) {
                CommonDialog.showToastLong(getActivity(), errorModel.getError());
            }
        });
    }
}
