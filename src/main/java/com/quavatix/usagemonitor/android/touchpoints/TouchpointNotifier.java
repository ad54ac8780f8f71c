/*
 * Posts three kinds of touchpoint reminder, each under its own fixed ID. A new reminder replaces
 * any earlier one of the same kind still shown, while reminders of different kinds stay side by
 * side. Each one carries the app's label as its title and closes when tapped.
 */
package com.quavatix.usagemonitor.android.touchpoints;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.quavatix.usagemonitor.android.init.ContextProvider;

/**
 * Posts the touchpoint reminders as notifications.
 */
class TouchpointNotifier {

    private static final String CHANNEL_ID = "touchpoints";
    /**
     * IDs 7001 to 7003 differ from LocalService's 7000, so a reminder never replaces the status
     * notification.
     */
    private static final int HALF_HOUR_ID = 7001;
    private static final int WAKE_UP_ID = 7002;
    private static final int LATE_IN_DAY_ID = 7003;

    static void notifyHalfHourDue() {
        post(HALF_HOUR_ID);
    }

    static void notifyWakeUp() {
        post(WAKE_UP_ID);
    }

    static void notifyLateInDay() {
        post(LATE_IN_DAY_ID);
    }

    private static void post(int notificationId) {
        Context context = ContextProvider.Companion.getApplicationContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a notification manager nothing is posted.
        if (manager == null) {
            return;
        }
        String title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and later the channel is created on every post, with default importance.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            // Below API 26 there are no channels, so the builder takes none.
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setAutoCancel(true);
        manager.notify(notificationId, builder.build());
    }
}
