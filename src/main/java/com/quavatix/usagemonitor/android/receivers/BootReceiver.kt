package com.quavatix.usagemonitor.android.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.quavatix.usagemonitor.android.UMSDK
import com.quavatix.usagemonitor.android.localservice.LocalServiceController
import com.quavatix.usagemonitor.android.utils.RMLog

/**
 * A convenience listener which attempts to start monitoring if the user wakes up or restarts their device.
 */
class BootReceiver : BroadcastReceiver() {
    /**
     * Does nothing until the SDK is activated, so a boot before activation never starts
     * monitoring.
     */
    override fun onReceive(context: Context, intent: Intent) {
        if (UMSDK.isSDKActivated()) {
            RMLog.logV("BootReceiver called.")
            var reason = "deviceBoot"
            // Only the exact boot-completed action counts as a boot; any other action this
            // receiver is registered for is reported as "deviceWakeUp".
            if (Intent.ACTION_BOOT_COMPLETED != intent.action) {
                reason = "deviceWakeUp"
            }
            // Start monitoring after a delay of 20s.
            LocalServiceController.instance.startMonitoringAfterDelay(context, reason, 20000L)
        }
    }
}
