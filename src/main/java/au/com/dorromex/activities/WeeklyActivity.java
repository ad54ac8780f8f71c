/*
 * Opens a diary screen from a survey id alone; the SurveyModel overload just forwards the model's
 * id. onCreate shows a progress dialog and fetches the survey details. It then titles the screen
 * with the survey name and places a DairyWeekFragment into mainContainer. A failed fetch shows a
 * long toast and leaves the container empty.
 */
package au.com.dorromex.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import au.com.dorromex.R;
import au.com.dorromex.dialogs.CommonDialog;
import au.com.dorromex.enums.ESurveyStatusType;
import au.com.dorromex.fragments.DairyWeekFragment;
import au.com.dorromex.interfaces.IApiCallback;
import au.com.dorromex.model.CommonErrorModel;
import au.com.dorromex.model.SurveyModel;
import au.com.dorromex.networking.RestWrapper;

/**
 * A block-list (weekly) diary in a DairyWeekFragment, opened with its survey or with the survey's
 * id; either way the entries shown are the server's current ones (getSurveyDetails). The diary is
 * current (its rows enabled) while the survey is NEW or IN_PROGRESS.
 */
public class WeeklyActivity extends BaseActivity {

    public static void open(Activity activity, SurveyModel surveyModel) {
        // Only the id travels in the intent; the model passed in is not reused.
        open(activity, surveyModel.getId());
    }

    public static void open(Activity activity, String surveyId) {
        Intent intent = new Intent(activity, WeeklyActivity.class);
        intent.putExtra("BUNDLE_EXTRAS_SURVEY_ID", surveyId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_action_bar_container);
        setupActionBar();
        setEnableBackButton(true);

        CommonDialog.showProgressDialog(this);
        RestWrapper.getSurveyDetails(this, getIntent().getStringExtra("BUNDLE_EXTRAS_SURVEY_ID"), new IApiCallback<SurveyModel>() {
            @Override
            public void onCompleted() {
                // Dismisses the progress dialog whether the request succeeded or failed.
                CommonDialog.dismissProgressDialog();
            }

            @Override
            public void onSuccess(SurveyModel surveyModel) {
                setTitle(surveyModel.getName());
                // Any status other than NEW or IN_PROGRESS gives false.
                boolean isCurrent = surveyModel.getStatus() == ESurveyStatusType.NEW || surveyModel.getStatus() == ESurveyStatusType.IN_PROGRESS;
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.mainContainer, DairyWeekFragment.newInstance(surveyModel, isCurrent))
                        .commitAllowingStateLoss();
            }

            @Override
            public void onFailure(CommonErrorModel errorModel) {
                CommonDialog.showToastLong(getActivity(), errorModel.getError());
            }
        });
    }
}
