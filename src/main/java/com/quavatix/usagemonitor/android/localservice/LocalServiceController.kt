package com.quavatix.usagemonitor.android.localservice

import android.content.Context
import com.quavatix.usagemonitor.android.utils.RMLog

/**
 * Starts and stops the monitoring service. The monitoring itself comes with the monitoring issue;
 * for now these calls are logged only.
 */
class LocalServiceController private constructor() {

    fun startMonitoringAfterDelay(context: Context, reason: String, delayMs: Long) {
        RMLog.logV("LocalServiceController.startMonitoringAfterDelay $reason $delayMs")
    }

    fun notifyDeviceShutdown(context: Context, reason: String) {
        RMLog.logV("LocalServiceController.notifyDeviceShutdown $reason")
    }

    fun requestNotificationRefresh(context: Context) {
        RMLog.logV("LocalServiceController.requestNotificationRefresh")
    }

    companion object {
        val instance = LocalServiceController()
    }
}
