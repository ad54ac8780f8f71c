/*
 * Reacts to a device locale change while the SDK is activated. It asks the local service to
 * refresh its notification, lets the app provider sync, and starts a background update of app
 * strings so that text can follow the new locale.
 */
package com.quavatix.usagemonitor.android.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.quavatix.usagemonitor.android.UMSDK
import com.quavatix.usagemonitor.android.environment.SdkCore
import com.quavatix.usagemonitor.android.appstrings.AppStringsManager
import com.quavatix.usagemonitor.android.localservice.LocalServiceController
import com.quavatix.usagemonitor.android.utils.RMLog

class LocaleChangedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Any other intent action delivered here is ignored.
        if (UMSDK.isSDKActivated() && Intent.ACTION_LOCALE_CHANGED == intent.action) {
            RMLog.logV("LocaleChangedReceiver called.")
            LocalServiceController.instance.requestNotificationRefresh(context)
            SdkCore.appProvider?.onSync(context)
            // Update the app strings in the background for the new locale.
            AppStringsManager.startBackgroundUpdate()
        }
    }
}
