package au.com.dorromex.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import au.com.dorromex.R;
import au.com.dorromex.Utils.LocalNotificationUtil;
import au.com.dorromex.Utils.Utils;
import au.com.dorromex.activities.LauncherActivity;
import au.com.dorromex.app.MainApplication;
import au.com.dorromex.common.GlobalApp;
import au.com.dorromex.interfaces.IApiCallback;
import au.com.dorromex.interfaces.INotificationListener;
import au.com.dorromex.model.CommonErrorModel;
import au.com.dorromex.model.DataResult;
import au.com.dorromex.model.PayloadModel;
import au.com.dorromex.networking.RestWrapper;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.Gson;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            // A data message whose special_key is "silence" skips handleNow; the notification
            // handling below still runs.
            if (!"silence".equals(remoteMessage.getData().get("special_key")))
                handleNow(remoteMessage);
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());

        }

        // In the foreground only a toast is shown and no system notification is posted; a message
        // with no notification payload shows no toast (handleNow hands its data to the screen).
        if (MainApplication.isAppOnForeground) {//show toast instead
            if (remoteMessage.getNotification() != null) {
                // Toast must be shown from the UI thread, while this callback runs off it.
                Utils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), remoteMessage.getNotification().getBody(), Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
        else {
            // Posting a notification here depends on a notification payload; sendNotification
            // returns early without one, and handleNow shows a data-only message instead.
            sendNotification(remoteMessage);
        }
    }

    /**
     * Called if InstanceID token is updated. This is also called when the token
     * is initially generated.
     */
    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "SERVICE: Refreshed token received");

        // Register the new token with the app server.
        sendRegistrationToServer(token);
    }

    /**
     * Handles a data message that needs no long-running work: its data, read as a PayloadModel, goes
     * to the screen in front (GlobalApp's notification listener); with no screen in front, a message
     * without a notification payload (which sendNotification skips) is shown by
     * LocalNotificationUtil.
     */
    private void handleNow(RemoteMessage remoteMessage) {
        final PayloadModel payload = new Gson().fromJson(new Gson().toJsonTree(remoteMessage.getData()), PayloadModel.class);
        final INotificationListener listener = GlobalApp.INSTANCE.getNotificationListener();
        if (listener != null) {
            Utils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onNotification(payload);
                }
            });
        } else if (remoteMessage.getNotification() == null) {
            LocalNotificationUtil.addNotification(this, payload);
        }
        Log.d(TAG, "Short lived task is done.");
    }

    /**
     * Sends the token to the app server as this device's token.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
        // Runs on every token refresh, including the first token, so the server always holds the
        // current token.
        RestWrapper.addNewDeviceToken(getApplicationContext(), token, new IApiCallback<DataResult>() {
            @Override
            public void onSuccess(DataResult result) {
                Log.d("FIREBASE", "SERVICE: update device token success: " + result.getStatus());
            }

            @Override
            public void onFailure(CommonErrorModel error) {
                Log.d("FIREBASE", "SERVICE: Error when update device token: "+error.getError());
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param remoteMessage FCM message body received.
     */
    private void sendNotification(RemoteMessage remoteMessage) {
        // Data-only messages produce no notification here (handleNow shows them).
        if(remoteMessage.getNotification() == null) {
            return;
        }
        String title = remoteMessage.getNotification().getTitle();
        String messageBody = remoteMessage.getNotification().getBody();

        Intent intent = new Intent(this, LauncherActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // CLEAR_TOP reuses an existing LauncherActivity instance on top of the task instead of
        // stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The conversation id is forwarded so the launcher can open that chat when the
        // notification is tapped.
        if(remoteMessage.getData().containsKey("chat_conversation_id")) {
            intent.putExtra("BUNDLE_EXTRAS_CONVERSATION_ID", remoteMessage.getData().get("chat_conversation_id"));
        }

        // A random id keeps each notification separate, and using it as the request code stops
        // FLAG_UPDATE_CURRENT from overwriting the extras of another pending notification;
        // collisions are possible but rare.
        int notificationId = new Random().nextInt();
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_stat_ac_unit)
                        .setColor(Color.parseColor("#ec712e"))
                        .setContentTitle(title)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(channelId,
                        "RMS",
                        NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }

            notificationManager.notify(notificationId /* ID of notification */, notificationBuilder.build());
        }
    }
}
