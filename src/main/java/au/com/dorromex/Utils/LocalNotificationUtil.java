package au.com.dorromex.Utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import au.com.dorromex.R;
import au.com.dorromex.activities.MainActivity;
import au.com.dorromex.model.PayloadModel;

public class LocalNotificationUtil {

    /**
     * Creates a notification channel
     * for android SDK 26 and up
     */
    public static void createNotificationChannel(Context context, NotificationManager notificationManager) {
        // Channel settings apply only when the channel is first created; later calls with the same
        // id leave the existing channel's importance, lights and vibration unchanged.
        String channelName = context.getString(R.string.notification_channel_name);
        String channelDescription = context.getString(R.string.notification_channel_description);
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel channel = new NotificationChannel(context.getString(R.string.default_notification_channel_id), channelName, importance);
        channel.setDescription(channelDescription);
        channel.enableLights(true);
        channel.setLightColor(getColor(context));
        channel.enableVibration(true);
        channel.setShowBadge(true);
        // Alternating off/on durations in milliseconds, starting with a 100 ms delay.
        channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Show a notification for android sdk 26 and up
     *
     * @param payload - your data
     */
    public static void addNotificationSdkOreoAndLater(Context context, PayloadModel payload) {
        // Get an instance of the Notification manager
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Android O requires a Notification Channel.
        createNotificationChannel(context, notificationManager);

        // Build the notification for the notification shade.
        NotificationCompat.Builder notificationBuilder = getNotification(context, payload);

        //the intent that is started when the notification is clicked
        Intent notificationIntent = new Intent(context, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK replaces any running MainActivity task, so the tap
        // always starts a fresh MainActivity holding this payload.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationIntent.putExtra("BUNDLE_EXTRAS_NOTIFICATION", payload);

        // This ensures that navigating backward from the Activity leads out of your app to the Home screen.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(notificationIntent);
        // The payload id as request code gives each notification its own PendingIntent, so
        // FLAG_UPDATE_CURRENT replaces only the extras of a notification with the same id.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(payload.getId(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setContentIntent(pendingIntent);

        // set small icon
        notificationBuilder.setSmallIcon(R.drawable.ic_stat_ac_unit);

        // set color
        notificationBuilder.setColor(Color.parseColor("#ec712e"));

        // send notification
        notificationManager.notify(payload.getId(), notificationBuilder.build());
    }

    /**
     * Picks the builder path by SDK level. Posting with an id already in use replaces that
     * notification instead of adding another.
     */
    public static void addNotification(Context context, PayloadModel payload) {
        if (Utils.sdkOreoAndLater())
            addNotificationSdkOreoAndLater(context, payload);
        else
            addNotificationSdkMarshallAndEarlier(context, payload);
    }


    /**
     * Show a notification for android sdk marshall and earlier
     *
     * @param payload - your data
     */
    static public void addNotificationSdkMarshallAndEarlier(final Context context, final PayloadModel payload) {
        //the intent that is started when the notification is clicked
        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationIntent.putExtra("BUNDLE_EXTRAS_NOTIFICATION", payload);

        // Without a TaskStackBuilder, Back from the opened activity follows the new task created
        // by the intent flags.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, payload.getId(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notificationBuilder = getNotification(context, payload);

        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setSmallIcon(R.drawable.ic_stat_ac_unit);
        notificationBuilder.setColor(Color.parseColor("#ec712e"));

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(payload.getId(), notificationBuilder.build());
    }

    /**
     * Shared base builder. The later setSmallIcon call overrides the launcher icon from getIcon(),
     * so the status-bar icon is always ic_stat_ac_unit.
     */
    private static NotificationCompat.Builder getNotification(Context context, PayloadModel payload) {
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(payload.getMessage());

        // The channel id is needed even below API 26, where NotificationCompat ignores it.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, context.getString(R.string.default_notification_channel_id))
                .setSmallIcon(getIcon())
                .setContentTitle(payload.getTitle())
                .setContentText(payload.getMessage())
                .setDefaults(Notification.DEFAULT_ALL)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setColor(Color.parseColor("#ec712e"))
                .setSmallIcon(R.drawable.ic_stat_ac_unit)
                .setStyle(bigTextStyle);

        // Priority only affects devices without channels. From API 26 the channel importance
        // decides how the notification is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notificationBuilder.setPriority(Notification.PRIORITY_MAX);
        }

        return notificationBuilder;
    }

    /**
     * The id must match the payload id passed to notify() for the notification to be removed.
     */
    public static void cancelNotification(Context context, int id) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(id);
    }

    private static int getIcon() {
        if (Utils.sdkLollipopAndLater()) {
        }

        return R.mipmap.ic_launcher;
    }

    /**
     * Used as the channel light colour. Below Lollipop this returns -1, the int value of opaque
     * white.
     */
    private static int getColor(Context context) {
        if (Utils.sdkLollipopAndLater()) {
            return ContextCompat.getColor(context, R.color.red);
        }

        return -1;
    }
}
