/*
 * Presents the terms and privacy texts as two swipeable pages and holds back the rest of setup
 * until the user chooses. onCreate binds the layout, colours the header from the app settings and
 * then builds the pager. The pager's fragment list and title array are built in the same order, so
 * each tab gets its matching title. Accept opens RequestVpnActivity and closes this screen.
 * Decline asks for confirmation and, once confirmed, deactivates the usage-monitoring SDK before
 * closing.
 */
package au.com.dorromex.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import au.com.dorromex.R;
import au.com.dorromex.Utils.IBImageLoader;
import au.com.dorromex.adapters.BaseListPagerAdapter;
import au.com.dorromex.databinding.ActivityPrivacyBinding;
import au.com.dorromex.dialogs.CommonDialog;
import au.com.dorromex.fragments.PrivacyFragment;
import au.com.dorromex.fragments.TermFragment;
import au.com.dorromex.stograte.UserInfoManager;

import com.quavatix.usagemonitor.android.UMSDK;

import java.util.ArrayList;
import java.util.List;

public class PrivacyActivity extends BaseActivity {
    private ActivityPrivacyBinding mBinding;
    private PrivacyFragment privacyFragment;
    private TermFragment termFragment;
    private BaseListPagerAdapter mAdapter;

    /**
     * Adds the conversation id extra only when it is non-null; a null id starts the screen with no
     * extras.
     */
    public static void open(Activity activity, String conversationId) {
        Intent intent = new Intent(activity, PrivacyActivity.class);

        if (conversationId != null) {
            intent.putExtra("BUNDLE_EXTRAS_CONVERSATION_ID", conversationId);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_privacy);
        // Color.parseColor throws IllegalArgumentException when the stored setting is not a colour
        // string it recognises, so a bad setting makes screen creation fail here.
        mBinding.mHeaderView.setBackgroundColor(Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getBgColor01()));
        setupActionBar();
        setTitle(getString(R.string.app_name));
        initViews();
    }


    private void initViews() {

        initViewPager();

        IBImageLoader.safeGlideImageLoad(this,
                UserInfoManager.INSTANCE.getAppSettings().getBgImg02(),
                mBinding.mBaseBackgroundView);

        mTitleTextView.setTextColor(Color.parseColor(
                UserInfoManager.INSTANCE.getAppSettings().getPrimaryColor03()));

        mBinding.btnDecline.setText(mResourceModel.quavatix_btn_decline);
        mBinding.btnAccept.setText(mResourceModel.quavatix_btn_accept);

        mBinding.btnDecline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CommonDialog.showConfirmDialog(PrivacyActivity.this, "",
                        "Sorry you can't proceed without accepting the terms.",
                        mResourceModel.generalOk, mResourceModel.generalCancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Deactivating the SDK before finish means declining leaves
                                // monitoring switched off, rather than just leaving the screen.
                                UMSDK.deactivateSDK();
                                finish();
                            }
                        });
            }
        });

        mBinding.btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing null opens the next step without a conversation id. finish takes this
                // screen off the back stack, so pressing back from the next step does not return
                // to the terms.
                RequestVpnActivity.open(PrivacyActivity.this, null);
                finish();
            }
        });
    }

    private void initViewPager() {
        mAdapter = new BaseListPagerAdapter(
                getSupportFragmentManager(),
                getFragments(),
                getTitles());

        mBinding.mBaseViewPager.setAdapter(mAdapter);

    }

    private int getColorVisible() {
        return Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getPrimaryColor02());
    }

    private int getColorInVisible() {
        return Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getPrimaryColor03Light());
    }

    /**
     * Index 0 is the terms page and index 1 the privacy page. getTitles must keep the same order
     * or the tab labels will swap. The created fragments are also kept in the fields.
     */
    private List<Fragment> getFragments() {
        List<Fragment> list = new ArrayList<>(2);

        termFragment = new TermFragment();
        privacyFragment = new PrivacyFragment();

        list.add(termFragment);
        list.add(privacyFragment);
        return list;
    }

    private String[] getTitles() {

        return new String[]{mResourceModel.quavatix_terms_tabs,
                mResourceModel.quavatix_privacy_tab};
    }
}
