/*
 * Shows a two-tab list of chat conversations (active and archived) and keeps it filled from a
 * socket event. onCreate builds the tabs, registers a listener on the "directory" event, then
 * sends the directory request one second after the socket is known to be connected. Each reply is
 * parsed with Gson and handed to every tab fragment. If the activity was opened for a specific
 * conversation, the first reply containing that id opens its chat room. Later resumes send the
 * request again, and onDestroy removes the listener.
 */
package au.com.dorromex.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import au.com.dorromex.R;
import au.com.dorromex.Utils.IBImageLoader;
import au.com.dorromex.adapters.BaseListPagerAdapter;
import au.com.dorromex.app.SocketManager;
import au.com.dorromex.customview.SlidingTabLayout;
import au.com.dorromex.databinding.ActivityViewPagerBinding;
import au.com.dorromex.fragments.ConversationFragment;
import au.com.dorromex.interfaces.EmitterListener;
import au.com.dorromex.interfaces.ICallback;
import au.com.dorromex.model.ConversationModel;
import au.com.dorromex.model.response.ConversationResponse;
import au.com.dorromex.stograte.UserInfoManager;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends BaseActivity {

    /**
     * Event name used both to emit the directory request and to listen for its reply, and the key
     * removed in onDestroy.
     */
    public static final String GET_ALL_CONVERSATIONS = "directory";

    private ConversationFragment mActiveChatFragment;
    private ConversationFragment mArchivedChatFragment;

    private ActivityViewPagerBinding mBinding;
    private BaseListPagerAdapter mAdapter;

    private Timer mTimer;
    private ConversationResponse mConversationResult;
    private SocketManager mSocketManager;


    /**
     * The id extra is added only when non-null, so onCreate's hasExtra check tells "open a
     * conversation" apart from "just show the list".
     */
    public static void open(Activity activity, String conversationID) {
        Intent intent = new Intent(activity, ChatActivity.class);
        if (conversationID != null) {
            intent.putExtra("BUNDLE_EXTRAS_CONVERSATION_ID", conversationID);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_view_pager);
        mBinding.mHeaderView.setBackgroundColor(Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getBgColor01()));
        setupActionBar();
        setEnableBackButton(true);
        setTitle(mResourceModel.chat_title);
        initViews();

        mSocketManager = SocketManager.getInstance();
        // register for get list channel
        SocketManager.getInstance().on(GET_ALL_CONVERSATIONS, new EmitterListener() {
            @Override
            public void callTrigger(final JSONObject data) {
                if (data != null) {
                    // A reply cancels the timer, so a pending delayed request is dropped once data
                    // has arrived.
                    stopTimer();
                    Log.d("all_conversation", data.toString());
                    mConversationResult = new Gson().fromJson(data.toString(), ConversationResponse.class);
                    if (mAdapter != null) {
                        // Every fragment receives the full list, marked for update first; the
                        // adapter was built in initViews before this listener was registered.
                        for (Fragment fragment : mAdapter.getFragmentList()) {
                            ConversationFragment conversationFragment = (ConversationFragment) fragment;
                            conversationFragment.setNeedUpdate(true);
                            conversationFragment.loadData(mConversationResult.getData());
                        }

                        // conversationId is cleared only on a match, so an id not found yet is
                        // tried again on the next reply, for example after onResume.
                        if (conversationId != null) {
                            for (ConversationModel conversationModel : mConversationResult.getData()) {
                                if (conversationModel.getId().equals(conversationId)) {
                                    ChatRoomActivity.open(getActivity(), conversationModel);
                                    conversationId = null;
                                }
                            }
                        }

                    }
                }
            }
        });

        // The first request waits for a connection: when not connected, the timer starts only from
        // a successful connect callback.
        if (!mSocketManager.connected()) {
            mSocketManager.connect(new ICallback<Boolean>() {
                @Override
                public void onCallback(Boolean connect) {
                    if (connect) {
                        startTimer();
                    }
                }
            });
        } else {
            startTimer();
        }
        // The request is emitted at least one second after startTimer, so this id is normally set
        // before the reply. Removing the extra means reading this intent again finds no id.
        if (getIntent().hasExtra("BUNDLE_EXTRAS_CONVERSATION_ID")) {
            conversationId = getIntent().getStringExtra("BUNDLE_EXTRAS_CONVERSATION_ID");
            getIntent().removeExtra("BUNDLE_EXTRAS_CONVERSATION_ID");
        }
    }

    /**
     * Schedules a single request one second ahead on the timer's own thread. It does not repeat.
     */
    private void startTimer() {
        if (mTimer == null)
            mTimer = new Timer();

        // Request the conversation list after a short delay
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                onReadAllConversation();
            }
        }, TimeUnit.SECONDS.toMillis(1));

    }

    private void stopTimer() {
        if (mTimer != null)
            mTimer.cancel();
    }

    // request the conversation directory from the socket
    public void onReadAllConversation() {
        // The payload is {"action":"read_directory"}, sent on the same event name the listener
        // watches.
        JSONObject object = new JSONObject();
        try {
            object.put("action", "read_directory");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SocketManager.getInstance().emit(GET_ALL_CONVERSATIONS, object);
    }

    private void initViews() {
        mBinding.mBaseSlidingTabLayout.setCustomTabView(R.layout.survey_tab_layout, R.id.mSurveyTabTextView);
        mBinding.mBaseSlidingTabLayout.setColorItemInvisible(getColorInVisible());
        mBinding.mBaseSlidingTabLayout.setColorItemVisible(getColorVisible());
        mBinding.mBaseSlidingTabLayout.setBackgroundColor(Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getBgColor01()));
        // The indicator uses the same colour as the selected tab, and the divider colour 0 is
        // transparent.
        mBinding.mBaseSlidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getColorVisible();
            }

            @Override
            public int getDividerColor(int position) {
                return 0;
            }
        });
        initViewPager();

        // Each app-settings colour goes through Color.parseColor, which throws
        // IllegalArgumentException on a string it cannot parse.
        IBImageLoader.safeGlideImageLoad(this, UserInfoManager.INSTANCE.getAppSettings().getBgImg02(), mBinding.mBaseBackgroundView);
        mTitleTextView.setTextColor(Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getPrimaryColor03()));
    }

    private void initViewPager() {
        mAdapter = new BaseListPagerAdapter(getSupportFragmentManager(), getFragments(), getTitles());
        mBinding.mBaseViewPager.setAdapter(mAdapter);
        mBinding.mBaseSlidingTabLayout.setViewPager(mBinding.mBaseViewPager);
    }

    private int getColorVisible() {
        return Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getPrimaryColor02());
    }

    private int getColorInVisible() {
        return Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getPrimaryColor03Light());
    }

    /**
     * The fragment order (active, then archived) must match the title order in getTitles, because
     * the adapter pairs them by index.
     */
    private List<Fragment> getFragments() {
        List<Fragment> fragList = new ArrayList<>(2);
        mActiveChatFragment = ConversationFragment.newInstance(ConversationFragment.TYPE_ACTIVE);
        mArchivedChatFragment = ConversationFragment.newInstance(ConversationFragment.TYPE_ARCHIVED);
        fragList.add(mActiveChatFragment);
        fragList.add(mArchivedChatFragment);
        return fragList;
    }

    private String[] getTitles() {
        return new String[]{mResourceModel.chat_active, mResourceModel.chat_archived};
    }

    /**
     * Skips the refresh on the first onResume, since onCreate already arranges the first request
     * through the timer.
     */
    private boolean isFirstTime = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirstTime)
            onReadAllConversation();
        isFirstTime = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the directory listener so replies no longer reach this destroyed activity or its
        // fragments.
        SocketManager.getInstance().off(GET_ALL_CONVERSATIONS);
    }

    private SocketManager socket;
    String conversationId = null;

    public SocketManager getSocket() {
        return socket;
    }
}
