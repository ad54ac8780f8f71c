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
import au.com.dorromex.fragments.RewardFragment;
import au.com.dorromex.stograte.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The rewards of the main screen's bottom bar: a points tab and a vouchers tab, each a
 * RewardFragment with its totals and ledger.
 */
public class RewardActivity extends BaseActivity {

    private ActivityViewPagerBinding mBinding;

    public static void open(Activity activity) {
        activity.startActivity(new Intent(activity, RewardActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_view_pager);
        mBinding.mHeaderView.setBackgroundColor(Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getBgColor01()));
        setupActionBar();
        setEnableBackButton(true);
        setTitle(mResourceModel.rewardTitle);

        final int colorVisible = Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getPrimaryColor02());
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
                return 0;
            }
        });

        List<Fragment> fragments = new ArrayList<>(2);
        fragments.add(RewardFragment.newInstance(true));
        fragments.add(RewardFragment.newInstance(false));
        mBinding.mBaseViewPager.setAdapter(new BaseListPagerAdapter(getSupportFragmentManager(), fragments,
                new String[]{mResourceModel.reward_title_point, mResourceModel.reward_title_voucher}));
        mBinding.mBaseSlidingTabLayout.setViewPager(mBinding.mBaseViewPager);

        IBImageLoader.safeGlideImageLoad(this, UserInfoManager.INSTANCE.getAppSettings().getBgImg02(), mBinding.mBaseBackgroundView);
        mTitleTextView.setTextColor(Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getPrimaryColor03()));
    }
}
