package com.quavatix.usagemonitor.android.localservice

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper

/**
 * Starts and stops the monitoring service (LocalService) and passes it the device's events.
 */
class LocalServiceController private constructor() {

    fun startMonitoringAfterDelay(context: Context, reason: String, delayMs: Long) {
        val appContext = context.applicationContext
        // The application context is held, so the delayed start keeps no activity alive.
        Handler(Looper.getMainLooper()).postDelayed({ startMonitoring(appContext, reason) }, delayMs)
    }

    /**
     * The reason becomes the start reason of the service's first DGP.
     */
    fun startMonitoring(context: Context, reason: String) {
        val intent = Intent(context, LocalService::class.java).putExtra(LocalService.EXTRA_REASON, reason)
        // From API 26 a background app must use startForegroundService; LocalService then calls
        // startForeground in onStartCommand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) context.startForegroundService(intent) else context.startService(intent)
    }

    fun stopMonitoring(context: Context) {
        context.stopService(Intent(context, LocalService::class.java))
    }

    /**
     * Closes the running DGP with the reason as its end reason, then ends the service.
     */
    fun notifyDeviceShutdown(context: Context, reason: String) {
        // Nothing happens when the service is not running.
        LocalService.running?.run {
            closeDgp(reason)
            stopSelf()
        }
    }

    fun requestNotificationRefresh(context: Context) {
        LocalService.getRunningNotification()
    }

    companion object {
        val instance = LocalServiceController()
    }
}
