/*
 * Common base for the app's screens. It picks the enter and exit slide animations, builds the
 * toolbar and header from the container layouts, and colors them from the app settings in
 * UserInfoManager. Between onResume and onPause it listens for connectivity broadcasts, registers
 * itself as GlobalApp's notification listener, and marks the app as foreground; notifications it
 * receives are posted on the event bus. Back handling pops the fragment back stack before
 * finishing, and in MainActivity a first back press only arms the exit for three seconds.
 * setupActionBar must run before any method that uses the toolbar or header views.
 */
package au.com.dorromex.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import au.com.dorromex.R;
import au.com.dorromex.Utils.NetworkUtil;
import au.com.dorromex.Utils.Utils;
import au.com.dorromex.app.MainApplication;
import au.com.dorromex.common.GlobalApp;
import au.com.dorromex.dialogs.CommonDialog;
import au.com.dorromex.events.AndroidBus;
import au.com.dorromex.events.Event;
import au.com.dorromex.interfaces.INotificationListener;
import au.com.dorromex.model.PayloadModel;
import au.com.dorromex.model.ResourceModel;
import au.com.dorromex.stograte.ResourceStringManager;
import au.com.dorromex.stograte.UserInfoManager;
import au.com.dorromex.widgets.RMSPrimaryTextView;

public class BaseActivity extends AppCompatActivity implements INotificationListener {

    /**
     * Delay in milliseconds before hideActionBar sets the header GONE after it starts the slide-up
     * animation.
     */
    public static final long ANIMATION_DURATION = 300L;
    /**
     * Of these request codes, onActivityResult checks only PERMISSION_CALL_PHONE.
     */
    public final static int REQUEST_ID_MULTIPLE_PERMISSIONS = 0x0001;
    public final static int PERMISSION_SETTINGS = 0x0000;
    public final static int PERMISSION_CALL_PHONE = 0x0002;

    /**
     * onCreate reads this flag for the opening animation, so a subclass must call setPushTop
     * before super.onCreate; onBackPressed reads it again for the closing animation.
     */
    private boolean isPushTop;

    /**
     * Stores the flag inverted in the activity's own intent, so isAnimateTransaction returns true
     * when it was never set.
     */
    public void setPushAnimation(boolean pushAnimation) {
        getIntent().putExtra("BUNDLE_NAVIGATE_DISABLE_ANIMATE", !pushAnimation);
    }

    public boolean isAnimateTransaction() {
        return !getIntent().getBooleanExtra("BUNDLE_NAVIGATE_DISABLE_ANIMATE", false);
    }

    public void setPushTop(boolean pushTop) {
        isPushTop = pushTop;
    }

    protected BaseActivity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isPushTop) {
            overridePendingTransition(R.anim.slide_up, R.anim.no_change);
        } else {
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        // Only MainActivity gets the press-twice-to-exit behaviour in onBackPressed.
        if (MainActivity.class.isInstance(this)) {
            enableExit = true;
        }
        mResourceModel = ResourceStringManager.INSTANCE.getResource();
    }

    @Override
    public void setContentView(int layoutResid) {
        super.setContentView(layoutResid);
    }

    /**
     * Sets the toolbar container layout first, so that setupActionBar can find its views and
     * return mainContainer, into which the screen's own layout is inflated.
     */
    public void setContentViewActionBar(int layoutResID) {
        setContentView(R.layout.main_activity_action_bar_container);
        mMainContainer = setupActionBar();
        addLayoutIntoMainContainer(layoutResID, mMainContainer);
    }

    public void setContentViewNoActionBar(int layoutResID) {
        setContentView(R.layout.main_activity_container);
        mMainContainer = findViewById(R.id.mainContainer);
        addLayoutIntoMainContainer(layoutResID, mMainContainer);
    }

    private void addLayoutIntoMainContainer(int layoutResID, RelativeLayout mainContainer) {
        // mRootView is looked up in whichever container layout was just set.
        mRootView = findViewById(R.id.mRootView);
        getLayoutInflater().inflate(layoutResID, mainContainer);
    }

    /**
     * Finds the toolbar and header views in the current content view, so it must run after
     * setContentView. mHeaderView and mBackButton must exist, or the lookup and tint calls throw.
     * The title is colored only when UserInfoManager reports a connection, and the method returns
     * the mainContainer view.
     */
    public RelativeLayout setupActionBar() {
        mToolbar = findViewById(R.id.mToolbar);
        initToolbar(mToolbar);

        mHeaderViewGroup = findViewById(R.id.mHeaderView);
        mTitleTextView = mHeaderViewGroup.findViewById(R.id.mTitleTextView);
        mBackButton = mHeaderViewGroup.findViewById(R.id.mBackButton);
        mBackButton.setColorFilter(Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getPrimaryColor02()), PorterDuff.Mode.SRC_IN);
        mItemLanguageDivider = mHeaderViewGroup.findViewById(R.id.mItemLanguageDivider);
        if (mTitleTextView != null) {
            if (UserInfoManager.INSTANCE.hasConnected()) {
                mTitleTextView.setTextColor(Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getPrimaryColor01()));
            }
        }
        return findViewById(R.id.mainContainer);
    }

    public void initToolbar(Toolbar toolbar) {
        // Any exception, for example from a null toolbar, is printed and swallowed, which can
        // leave the toolbar only partly set up.
        try {
            mToolbar = toolbar;
            // turn off default title
            toolbar.setTitle("");
            setSupportActionBar(mToolbar);
            toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.black));
            toolbar.setSubtitleTextColor(getPrimaryColor());
            // setElevation only exists from API 21, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                toolbar.setElevation(0f);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public int getPrimaryColor() {
        return UserInfoManager.INSTANCE.getAppSettings().getPrimaryColor(this);
    }

    public ResourceModel mResourceModel;

    /**
     * Holds the last value from checkForInternetAccess; it is false until the first onResume.
     */
    protected final Boolean isInternetAvailable() {
        return mInternetAvailable;
    }

    public boolean isNeedUpdate() {
        return mNeedUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        mNeedUpdate = needUpdate;
    }

    public RelativeLayout getRootView() {
        return mRootView;
    }

    public RelativeLayout mRootView;
    public RMSPrimaryTextView mTitleTextView;

    @Override
    public void setTitle(final CharSequence title) {
        if (mTitleTextView != null) {
            mTitleTextView.post(new Runnable() {
                @Override
                public void run() {
                    mTitleTextView.setText(title);
                }
            });
        } else {
            super.setTitle(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        // Unlike the CharSequence overload, this sets the text directly, so it must be called on
        // the UI thread.
        if (mTitleTextView != null) {
            mTitleTextView.setText(titleId);
        } else {
            super.setTitle(titleId);
        }
    }

    private Toolbar mToolbar;
    private ViewGroup mHeaderViewGroup;
    private ImageButton mBackButton;
    private View mItemLanguageDivider;
    private RelativeLayout mMainContainer;
    /**
     * enableExit is turned on only for MainActivity; when enableBack is false, every back press is
     * ignored.
     */
    private Boolean enableExit = false;
    private Boolean enableBack = true;
    private boolean mInternetAvailable = false;
    private boolean headerVisible = true;
    private boolean mDestroyed = false;
    private boolean mNeedUpdate = false;
    public boolean bBacktoChooseLanguageScreen = false;

    /**
     * Does nothing if the header is already hidden. The animated path slides the header up by its
     * bottom coordinate, sets it GONE after ANIMATION_DURATION, and lets the content move up. It
     * needs mMainContainer, which only setContentViewActionBar sets.
     */
    public void hideActionBar(boolean animated) {
        if (headerVisible) {
            headerVisible = false;
            if (animated) {
                mHeaderViewGroup.animate().translationY(-mHeaderViewGroup.getBottom()).start();
                mHeaderViewGroup.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mHeaderViewGroup.setVisibility(View.GONE);
                    }
                }, ANIMATION_DURATION);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mMainContainer.getLayoutParams();
                // Passing 0 as the anchor removes the BELOW rule.
                layoutParams.addRule(RelativeLayout.BELOW, 0);
            } else
                mHeaderViewGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing if the header is already visible. The animated path slides the header back and
     * puts the content below it again.
     */
    public void showActionBar(boolean animated) {
        if (!headerVisible) {
            headerVisible = true;
            if (animated) {
                mHeaderViewGroup.animate().translationY(0).start();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mMainContainer.getLayoutParams();
                layoutParams.addRule(RelativeLayout.BELOW, R.id.mHeaderView);
            } else if (mHeaderViewGroup.getTranslationY() != 0) {
                // Undoes an animated hide at once: the header back in place, the content below it.
                mHeaderViewGroup.setTranslationY(0);
                ((RelativeLayout.LayoutParams) mMainContainer.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.mHeaderView);
            }
            // Both paths make the header visible at once, so the slide-down can be seen.
            mHeaderViewGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Notifies the subclass hook on every call, even when the connectivity state has not changed.
     */
    private void checkForInternetAccess() {
        mInternetAvailable = NetworkUtil.isMobileNetworkAvailable(this);
        onChangedInternetConnectivity(mInternetAvailable);
    }

    /**
     * Subclass hook, called on each onResume and on each connectivity broadcast.
     */
    protected void onChangedInternetConnectivity(boolean connected) {
    }

    protected void onShowKeyboard() {
    }

    protected void onHideKeyboard() {
    }

    public void setEnableBack(Boolean enableBack) {
        this.enableBack = enableBack;
    }

    /**
     * Shows or removes the toolbar navigation icon, tinted with color. Its click goes through
     * onBackPressed, so enableBack and the exit logic still apply. mToolbar must already be set by
     * setupActionBar or initToolbar.
     */
    public void setEnableBackButton(boolean enable, int color) {
        if (enable) {
            mToolbar.setNavigationIcon(R.drawable.ic_back);
            mToolbar.getNavigationIcon().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } else {
            mToolbar.setNavigationIcon(null);
            mToolbar.setNavigationOnClickListener(null);
        }
    }

    /**
     * Uses the second primary color from the settings when connected, and black otherwise.
     */
    public void setEnableBackButton(boolean enable) {
        if (UserInfoManager.INSTANCE.hasConnected()) {
            setEnableBackButton(enable, Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getPrimaryColor02()));
        } else {
            setEnableBackButton(enable, Color.BLACK);
        }
    }

    /**
     * Works on the header's own back button, not the toolbar navigation icon, and does nothing
     * when setupActionBar found no such button.
     */
    public void setBackButton(int backResId, View.OnClickListener listener) {
        if (mBackButton != null) {
            mBackButton.setVisibility(View.VISIBLE);
            Drawable backIcon = ContextCompat.getDrawable(this, backResId);
            backIcon.setColorFilter(Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getPrimaryColor02()), PorterDuff.Mode.SRC_IN);
            mBackButton.setImageDrawable(backIcon);
            mBackButton.setOnClickListener(listener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so every register is paired with an
        // unregister. The check also runs right away, because the state may have changed while the
        // activity was paused.
        registerReceiver(mNetworkChangeReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        checkForInternetAccess();
        // Only the resumed activity receives notifications; onPause clears this listener again.
        GlobalApp.INSTANCE.setNotificationListener(this);
        MainApplication.isAppOnForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mNetworkChangeReceiver);
        GlobalApp.INSTANCE.setNotificationListener(null);
        MainApplication.isAppOnForeground = false;
    }

    /**
     * A single receiver per activity, so registerReceiver and unregisterReceiver refer to the same
     * instance.
     */
    private final NetworkChangeReceiver mNetworkChangeReceiver = new NetworkChangeReceiver();

    private class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            checkForInternetAccess();
        }
    }

    private void setInternetAvailable() {
    }


    public void setNoInternet() {

    }


    /**
     * The home item is routed through onBackPressed, and the item is then still passed on to
     * super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: // Toolbar Back Button.
                getActivity().onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Set by the first back press in MainActivity and reset three seconds later.
     */
    private Boolean exit = false;

    /**
     * When enableBack is false, the press is ignored. MainActivity finishes only on a second press
     * within 3000 ms; the first press just arms the exit, without a message. Other activities pop
     * one fragment back-stack entry if there is one. Otherwise they finish and play the reverse of
     * the opening animation, unless setPushAnimation(false) turned animations off.
     */
    @Override
    public void onBackPressed() {

        if (!enableBack) return;
        if (enableExit) {
            if (exit) {
                super.onBackPressed();
            } else {
                exit = true;
                // new Handler() binds to the current thread's looper, which is the UI thread for a
                // back press.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exit = false;
                    }
                }, 3000);
            }
        } else {
            FragmentManager fm = getSupportFragmentManager();
            if (fm.getBackStackEntryCount() > 0) {
                fm.popBackStackImmediate();
            } else {
                super.onBackPressed();

                if (!MainActivity.class.isInstance(this)) {
                    if (isAnimateTransaction()) {
                        if (isPushTop) {
                            overridePendingTransition(R.anim.no_change, R.anim.slide_down);
                        } else {
                            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                        }
                    }
                }
            }
        }
    }

    /**
     * Dispatches the event first, then on ACTION_UP hides the keyboard if the touch lies outside
     * the focused view. x and y convert the raw screen point into the focused view's parent
     * coordinates. For example, a view with left 20 drawn at screen x 120 maps raw x 300 to 300 +
     * 20 - 120 = 200, which is outside when right is 180. Any exception, such as a null focused
     * view, is swallowed, and the method returns the dispatch result, or true if dispatch itself
     * threw.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = true;
        try {
            ret = super.dispatchTouchEvent(ev);

            View v = getCurrentFocus();
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            float x = ev.getRawX() + v.getLeft() - scrcoords[0];
            float y = ev.getRawY() + v.getTop() - scrcoords[1];

            if (ev.getAction() == MotionEvent.ACTION_UP
                    && (x < v.getLeft() || x >= v.getRight() || y < v.getTop() || y > v.getBottom()))

                Utils.hideKeyboard(this);
        } catch (Exception e) {

        }
        return ret;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Puts a fixed entry into outState before super saves the activity's state.
        outState.putString("WORKAROUND_KEY", "WORKAROUND_VALUE");
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // mDestroyed is set before super.onDestroy, so wasDestroyed reports true even if super
        // throws; that exception is swallowed.
        try {
            mDestroyed = true;
            super.onDestroy();
        } catch (Exception e) {

        }
    }

    protected boolean wasDestroyed() {
        return mDestroyed;
    }

    /**
     * Number remembered by openDirectCallPhone and used again when a PERMISSION_CALL_PHONE request
     * returns RESULT_OK.
     */
    private String mPhone;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PERMISSION_CALL_PHONE:
                if (resultCode == RESULT_OK) {
                    openDirectCallPhone(mPhone);
                }
                break;
        }
    }

    /**
     * If the intent cannot be started, for example because no app matches it, the exception is
     * caught and a long toast is shown.
     */
    public void openSMS(Context context, String mPhone) {
        try {
            Uri smsSchemeUri = Uri.parse("tel:" + mPhone);
            Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsSchemeUri);
            sendIntent.putExtra("address", mPhone);
            sendIntent.putExtra("sms_body", "");
            sendIntent.setType("vnd.android-dir/mms-sms");
            context.startActivity(sendIntent);
        } catch (Exception e) {
            e.printStackTrace();
            CommonDialog.showToastLong(context, "Không thể mở được ứng dụng nhắn tin.");
        }
    }

    /**
     * Shows a call dialog; the listener given to it passes the number to openDirectCallPhone.
     */
    public void openCallPhone(final String phone, String message) {
        CommonDialog.showCallDialog(this, message, phone, getString(R.string.call), getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                openDirectCallPhone(phone);
            }
        });
    }

    /**
     * Only stores the number in mPhone for onActivityResult; it does not start a call itself.
     */
    public void openDirectCallPhone(String phone) {
        this.mPhone = phone;
    }

    /**
     * Receives payloads as the listener registered in onResume, wraps each one in an
     * OnNotificationEvent, and posts it on the shared event bus.
     */
    @Override
    public void onNotification(PayloadModel payload) {
        Event.OnNotificationEvent event = new Event.OnNotificationEvent();
        event.setResult(payload);
        AndroidBus.getEventBus().post(event);
    }

    /**
     * Does nothing when setupActionBar has not run or the header has no divider.
     */
    public void showDividerLine() {
        try {
            if (mItemLanguageDivider != null) {
                mItemLanguageDivider.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unlike showDividerLine, this requires mItemLanguageDivider to be non-null.
     */
    public void hideDividerLine() {
        mItemLanguageDivider.setVisibility(View.GONE);
    }
}
