/*
 * Opens a study's tabbed screen from a serializable StudyItemModel extra. It builds three pages:
 * the study's surveys, its resources looked up by id, and its details. The static showTabs holds
 * the layout work that RewardActivity shares. It sets the pager layout, action bar, back button
 * and title, and colours the header and tab strip from app settings. It then gives the pager a
 * BaseListPagerAdapter and links the strip to it.
 */
package au.com.dorromex.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import au.com.dorromex.R;
import au.com.dorromex.Utils.IBImageLoader;
import au.com.dorromex.adapters.BaseListPagerAdapter;
import au.com.dorromex.customview.SlidingTabLayout;
import au.com.dorromex.databinding.ActivityViewPagerBinding;
import au.com.dorromex.fragments.ResourceFragment;
import au.com.dorromex.fragments.SurveyFragment;
import au.com.dorromex.fragments.SurveyStudyMoreFragment;
import au.com.dorromex.model.StudyItemModel;
import au.com.dorromex.stograte.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A study, opened from its card in the main screen's feed: tabs for its surveys and diaries, its
 * resources, and its details with leave study.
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
        StudyItemModel study = (StudyItemModel) getIntent().getSerializableExtra("BUNDLE_EXTRAS_STUDY");

        // Capacity matches the three pages added below.
        List<Fragment> fragments = new ArrayList<>(3);
        fragments.add(SurveyFragment.newInstance(study));
        fragments.add(ResourceFragment.newInstance(study.getId()));
        fragments.add(SurveyStudyMoreFragment.newInstance(study));
        // Titles follow the page order: surveys, then resources, then info.
        showTabs(this, study.getName(), fragments,
                new String[]{mResourceModel.surveys_and_diaries, mResourceModel.resources, mResourceModel.infoTitle});
    }

    /** Shows activity_view_pager with the given title and tabs, in the app's colours (the rewards screen's too). */
    static void showTabs(BaseActivity activity, String title, List<Fragment> fragments, String[] titles) {
        // setContentView replaces any content the activity already has, so callers run this once
        // from onCreate, after super.onCreate.
        ActivityViewPagerBinding mBinding = DataBindingUtil.setContentView(activity, R.layout.activity_view_pager);
        mBinding.mHeaderView.setBackgroundColor(Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getBgColor01()));
        activity.setupActionBar();
        activity.setEnableBackButton(true);
        activity.setTitle(title);

        // Kept in a final local because the anonymous colorizer captures it. The selected tab and
        // the indicator share this colour.
        final int colorVisible = Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getPrimaryColor02());
        // Each tab is inflated from survey_tab_layout, with its label in mSurveyTabTextView;
        // unselected tabs use the light variant set next.
        mBinding.mBaseSlidingTabLayout.setCustomTabView(R.layout.survey_tab_layout, R.id.mSurveyTabTextView);
        mBinding.mBaseSlidingTabLayout.setColorItemInvisible(Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getPrimaryColor03Light()));
        mBinding.mBaseSlidingTabLayout.setColorItemVisible(colorVisible);
        mBinding.mBaseSlidingTabLayout.setBackgroundColor(Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getBgColor01()));
        mBinding.mBaseSlidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return colorVisible;
            }

            @Override
            public int getDividerColor(int position) {
                // 0 is fully transparent in ARGB, so the dividers between tabs do not show.
                return 0;
            }
        });

        // The activity's fragment manager holds the pages; the adapter's behaviour keeps only the
        // visible one resumed.
        mBinding.mBaseViewPager.setAdapter(new BaseListPagerAdapter(activity.getSupportFragmentManager(), fragments, titles));
        mBinding.mBaseSlidingTabLayout.setViewPager(mBinding.mBaseViewPager);

        IBImageLoader.safeGlideImageLoad(activity, UserInfoManager.INSTANCE.getAppSettings().getBgImg02(), mBinding.mBaseBackgroundView);
    }
}
