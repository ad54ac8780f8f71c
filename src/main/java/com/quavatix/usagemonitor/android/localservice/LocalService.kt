package com.quavatix.usagemonitor.android.localservice

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import com.quavatix.usagemonitor.android.init.ContextProvider

/**
 * The service the SDK's monitoring runs in, shown by its status notification.
 */
class LocalService : Service() {

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    companion object {
        private const val CHANNEL_ID = "usagemonitor"

        /**
         * The status notification shown while monitoring runs.
         */
        fun getRunningNotification(): Notification {
            val context = ContextProvider.applicationContext
            val title = context.applicationInfo.loadLabel(context.packageManager).toString()
            val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_LOW))
                Notification.Builder(context, CHANNEL_ID)
            } else {
                @Suppress("DEPRECATION")
                Notification.Builder(context)
            }
            return builder
                .setSmallIcon(android.R.drawable.stat_notify_sync)
                .setContentTitle(title)
                .setOngoing(true)
                .build()
        }
    }
}
