package com.quavatix.usagemonitor.android.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.quavatix.usagemonitor.android.UMSDK
import com.quavatix.usagemonitor.android.localservice.LocalServiceController
import com.quavatix.usagemonitor.android.utils.RMLog

/**
 * A convenience listener which notifies the local service that the device is about to be closed down.
 */
class ShutdownReceiver : BroadcastReceiver() {
    /**
     * Ignored until the SDK is activated, so the local service is never told about a shutdown
     * before monitoring has been set up.
     */
    override fun onReceive(context: Context, intent: Intent) {
        if (UMSDK.isSDKActivated()) {
            RMLog.logV("ShutdownReceiver called.")
            var reason = "deviceShutdown"
            // Only the exact shutdown action is reported as "deviceShutdown"; any other action is
            // treated as hibernation.
            if (Intent.ACTION_SHUTDOWN != intent.action) {
                reason = "deviceHibernate"
            }
            LocalServiceController.instance.notifyDeviceShutdown(context, reason)
        }
    }
}
