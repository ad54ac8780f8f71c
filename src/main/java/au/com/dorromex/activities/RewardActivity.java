/*
 * Builds the rewards screen by reusing SurveyActivity.showTabs with two RewardFragment pages. true
 * selects the first page, titled with reward_title_point, and false the second, titled with
 * reward_title_voucher. Once the shared layout is set, the title text is recoloured from app
 * settings.
 */
package au.com.dorromex.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import au.com.dorromex.R;
import au.com.dorromex.fragments.RewardFragment;
import au.com.dorromex.stograte.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The rewards of the main screen's bottom bar: a points tab and a vouchers tab, each a
 * RewardFragment with its totals and ledger.
 */
public class RewardActivity extends BaseActivity {

    public static void open(Activity activity) {
        activity.startActivity(new Intent(activity, RewardActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        List<Fragment> fragments = new ArrayList<>(2);
        fragments.add(RewardFragment.newInstance(true));
        fragments.add(RewardFragment.newInstance(false));
        // Titles pair with fragments by position, so the array order must follow the list order.
        SurveyActivity.showTabs(this, mResourceModel.rewardTitle, fragments,
                new String[]{mResourceModel.reward_title_point, mResourceModel.reward_title_voucher});
        // Runs after showTabs has set the layout and title. Color.parseColor throws if the setting
        // is not a colour string it can read.
        mTitleTextView.setTextColor(Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getPrimaryColor03()));
    }
}
