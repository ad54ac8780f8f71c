package au.com.dorromex.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import au.com.dorromex.model.SurveyModel;

/**
 * A block-list (weekly) diary, opened with its survey or with the survey's id. Issue 7 fills it;
 * for now it opens as an empty screen.
 */
public class WeeklyActivity extends BaseActivity {

    public static void open(Activity activity, SurveyModel surveyModel) {
        Intent intent = new Intent(activity, WeeklyActivity.class);
        intent.putExtra("BUNDLE_EXTRAS_SURVEY", surveyModel);
        activity.startActivity(intent);
    }

    public static void open(Activity activity, String surveyId) {
        Intent intent = new Intent(activity, WeeklyActivity.class);
        intent.putExtra("BUNDLE_EXTRAS_SURVEY_ID", surveyId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
