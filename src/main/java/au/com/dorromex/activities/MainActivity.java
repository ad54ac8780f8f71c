package au.com.dorromex.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.VpnService;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.dorromex.R;
import au.com.dorromex.Utils.IBImageLoader;
import au.com.dorromex.adapters.NotificationAdapter;
import au.com.dorromex.adapters.NotificationStudyAdapter;
import au.com.dorromex.adapters.StudyAdapter;
import au.com.dorromex.app.SocketManager;
import au.com.dorromex.databinding.ActivityMainBinding;
import au.com.dorromex.dialogs.CommonDialog;
import au.com.dorromex.events.AndroidBus;
import au.com.dorromex.events.Event;
import au.com.dorromex.interfaces.EmitterListener;
import au.com.dorromex.interfaces.IApiCallback;
import au.com.dorromex.model.AppSettings;
import au.com.dorromex.model.CommonErrorModel;
import au.com.dorromex.model.ConversationModel;
import au.com.dorromex.model.DataResult;
import au.com.dorromex.model.NotificationModel;
import au.com.dorromex.model.StudyModel;
import au.com.dorromex.model.response.ConversationResponse;
import au.com.dorromex.networking.RestWrapper;
import au.com.dorromex.stograte.UserInfoManager;

import com.google.gson.Gson;
import com.quavatix.usagemonitor.android.UMSDK;
import com.quavatix.usagemonitor.android.vpn.CertificateInstallationManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The main screen: the study cards, the notice board with the notifications and the study feed,
 * the monitoring tiles (the SDK's state through UMSDK) and the bottom bar (info, rewards, chat
 * with its unread badge, logout).
 */
public class MainActivity extends BaseActivity implements NotificationAdapter.OnReadMore {

    private ActivityMainBinding mBinding;
    private StudyAdapter mStudyAdapter;
    private NotificationAdapter mNotificationAdapter;
    private NotificationStudyAdapter mNotificationStudyAdapter;

    /**
     * @param conversationId a chat conversation to open, or null
     * @param clearTask      true after a sign-in or setup: the screens before it are closed
     */
    public static void open(Activity activity, String conversationId, boolean clearTask) {
        Intent intent = new Intent(activity, MainActivity.class);
        if (conversationId != null) {
            intent.putExtra("BUNDLE_EXTRAS_CONVERSATION_ID", conversationId);
        }
        if (clearTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        mBinding.setResourceMain(mResourceModel);
        setupActionBar();
        setTitle(getString(R.string.app_name));

        AppSettings settings = UserInfoManager.INSTANCE.getAppSettings();
        mBinding.mHeaderView.setBackgroundColor(Color.parseColor(settings.getBgColor01()));
        IBImageLoader.safeGlideImageLoad(this, settings.getBgImg02(), mBinding.mHomeBackgroundView);
        IBImageLoader.safeGlideImageLoad(this, settings.getBgImgBtnInfo(), mBinding.mButtonInfoIcon);
        IBImageLoader.safeGlideImageLoad(this, settings.getBgImgBtnRewards(), mBinding.mButtonRewardIcon);
        IBImageLoader.safeGlideImageLoad(this, settings.getBgImgBtnChat(), mBinding.mButtonChatIcon);

        mStudyAdapter = new StudyAdapter(this);
        mBinding.mHomeStudyRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mBinding.mHomeStudyRecyclerView.setAdapter(mStudyAdapter);

        mNotificationAdapter = new NotificationAdapter(this);
        mNotificationAdapter.setListener(this);
        mNotificationStudyAdapter = new NotificationStudyAdapter(this);
        mBinding.mHomeNotificationRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.mHomeNotificationRecyclerView.setAdapter(new ConcatAdapter(mNotificationAdapter, mNotificationStudyAdapter));

        mBinding.mRealityTitle.setText(mResourceModel.quavatix_status_title);
        mBinding.mVpnTitle.setText(mResourceModel.quavatix_setup_step_vpn);
        mBinding.mCerTitle.setText(mResourceModel.quavatix_setup_step_vpn_title);
        mBinding.mAccessibilityTitle.setText(mResourceModel.quavatix_setup_step_usage);
        mBinding.mRealitySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setMonitoring(isChecked);
            }
        });
        mBinding.btnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMonitoring(!UMSDK.isSDKActivated());
            }
        });

        mBinding.mButtonInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InfoActivity.open(MainActivity.this);
            }
        });
        mBinding.mButtonRewardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RewardActivity.open(MainActivity.this);
            }
        });
        mBinding.mButtonChatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatActivity.open(MainActivity.this, null);
            }
        });
        mBinding.mButtonLogoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialog.showConfirmDialog(MainActivity.this, null, mResourceModel.profileLogoutConfirm,
                        mResourceModel.generalYes, mResourceModel.generalNo, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                logout();
                            }
                        });
            }
        });

        if (getIntent().hasExtra("BUNDLE_EXTRAS_CONVERSATION_ID")) {
            ChatActivity.open(this, getIntent().getStringExtra("BUNDLE_EXTRAS_CONVERSATION_ID"));
            getIntent().removeExtra("BUNDLE_EXTRAS_CONVERSATION_ID");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AndroidBus.getEventBus().register(this);
        showMonitoring();
        loadStudies();
        loadNotifications();
        loadUnread();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AndroidBus.getEventBus().unregister(this);
    }

    /**
     * A push that arrives while the screen is shown can change the notice board and the chat badge.
     */
    public void onEventMainThread(Event.OnNotificationEvent event) {
        loadNotifications();
        loadUnread();
    }

    private void loadStudies() {
        RestWrapper.getStudies(this, UserInfoManager.INSTANCE.getApiVersion(), new IApiCallback<StudyModel>() {
            @Override
            public void onSuccess(StudyModel data) {
                // null: not modified, the cards stay as they are
                if (data != null) {
                    mStudyAdapter.setItems(data.getData());
                    mNotificationStudyAdapter.setData(data.getData());
                }
            }

            @Override
            public void onFailure(CommonErrorModel error) {
                CommonDialog.showToastLong(MainActivity.this, error.getError());
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    private void loadNotifications() {
        RestWrapper.getNotifications(this, UserInfoManager.INSTANCE.getApiVersion(), new IApiCallback<List<NotificationModel>>() {
            @Override
            public void onSuccess(List<NotificationModel> data) {
                if (data != null) {
                    mNotificationAdapter.setItems(data);
                }
            }

            @Override
            public void onFailure(CommonErrorModel error) {
                CommonDialog.showToastLong(MainActivity.this, error.getError());
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * A notification opened for reading is marked read on the server, then drawn as read.
     */
    @Override
    public void onReadMore(final int pos, boolean isExpanded) {
        final NotificationModel notification = mNotificationAdapter.getItem(pos);
        if (notification == null || notification.isRead == 1) {
            return;
        }
        RestWrapper.readNotification(this, notification.getId(), new IApiCallback<DataResult>() {
            @Override
            public void onSuccess(DataResult data) {
                notification.isRead = 1;
                mNotificationAdapter.notifyItemChanged(pos);
            }

            @Override
            public void onFailure(CommonErrorModel error) {
                CommonDialog.showToastLong(MainActivity.this, error.getError());
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * The reality switch and the pause button turn monitoring on and off; without agreed terms it
     * reads off, else on or paused.
     */
    private void setMonitoring(boolean on) {
        if (on != UMSDK.isSDKActivated()) {
            if (on) {
                UMSDK.activateSDK();
            } else {
                UMSDK.deactivateSDK();
            }
        }
        showMonitoring();
    }

    private void showMonitoring() {
        boolean activated = UMSDK.isSDKActivated();
        mBinding.mRealitySwitch.setChecked(activated);
        if (!UMSDK.areTermsAgreed()) {
            mBinding.mRealityDesc.setText(mResourceModel.quavatix_status_description_off);
        } else if (activated) {
            mBinding.mRealityDesc.setText(mResourceModel.quavatix_status_description_on);
        } else {
            mBinding.mRealityDesc.setText(mResourceModel.quavatix_status_description_paused);
        }
        mBinding.btnPause.setText(activated ? mResourceModel.quavatix_btn_pause : mResourceModel.quavatix_btn_resume);

        mBinding.mVpnItemStatus.setImageResource(VpnService.prepare(this) == null ? R.drawable.ic_completed : R.drawable.ic_expired);
        mBinding.mCerItemStatus.setImageResource(CertificateInstallationManager.INSTANCE.getRootCertificateInfo().isEnabled()
                ? R.drawable.ic_completed : R.drawable.ic_expired);
        mBinding.mItemStatus.setImageResource(UMSDK.getAccessibilityPermissionStatus() == UMSDK.PermissionStatus.PERMISSION_GRANTED
                ? R.drawable.ic_completed : R.drawable.ic_expired);
    }

    /**
     * The chat button's badge: the unread messages of the conversations the chat socket lists.
     */
    private void loadUnread() {
        JSONObject request = new JSONObject();
        try {
            request.put("action", "read_directory");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SocketManager.getInstance().once(ChatActivity.GET_ALL_CONVERSATIONS, new EmitterListener() {
            @Override
            public void callTrigger(JSONObject data) {
                if (data == null || isFinishing()) {
                    return;
                }
                int unread = 0;
                for (ConversationModel conversation : new Gson().fromJson(data.toString(), ConversationResponse.class).getData()) {
                    if (conversation.getLastReadDate() != null && conversation.unreadMessageNumber != null) {
                        unread += Integer.parseInt(conversation.unreadMessageNumber);
                    }
                }
                mBinding.unreadBadge.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
                mBinding.unreadBadge.setText(String.valueOf(unread));
                mBinding.unreadBadge.setTextColor(Color.WHITE);
            }
        }).emit(ChatActivity.GET_ALL_CONVERSATIONS, request);
        // the socket sends what was emitted once it is connected
        if (!SocketManager.getInstance().connected()) {
            SocketManager.getInstance().connect();
        }
    }

    /**
     * Signs out on the server, clears the user here and goes back to the start.
     */
    private void logout() {
        RestWrapper.signOut(this, new IApiCallback<DataResult>() {
            @Override
            public void onSuccess(DataResult data) {
                UserInfoManager.INSTANCE.onLogOut();
                Intent intent = new Intent(MainActivity.this, LauncherActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(CommonErrorModel error) {
                CommonDialog.showToastLong(MainActivity.this, error.getError());
            }

            @Override
            public void onCompleted() {
            }
        });
    }
}
