package au.com.dorromex.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import au.com.dorromex.model.StudyItemModel;

/**
 * A study's surveys, opened from a "study" notification. Issue 7 fills it; for now it opens as an
 * empty screen.
 */
public class SurveyActivity extends BaseActivity {

    public static void open(Activity activity, StudyItemModel study) {
        Intent intent = new Intent(activity, SurveyActivity.class);
        intent.putExtra("BUNDLE_EXTRAS_STUDY", study);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
