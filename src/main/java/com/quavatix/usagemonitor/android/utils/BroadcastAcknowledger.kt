package com.quavatix.usagemonitor.android.utils

import android.content.Intent
import com.quavatix.usagemonitor.android.init.ContextProvider

/**
 * Tells the app (broadcasts limited to its own package) that the SDK's state changed.
 */
object BroadcastAcknowledger {
    const val ACTION_STATUS = "com.quavatix.usagemonitor.STATUS"
    const val ACTION_REGISTRATION_COMPLETE = "com.quavatix.usagemonitor.REGISTRATION_COMPLETE"

    fun sendStatusBroadcast() {
        send(ACTION_STATUS)
    }

    fun sendRegistrationCompleteBroadcast() {
        send(ACTION_REGISTRATION_COMPLETE)
    }

    private fun send(action: String) {
        val context = ContextProvider.applicationContext
        // setPackage limits delivery to receivers in the app's own package, so other apps do not
        // get the broadcast.
        context.sendBroadcast(Intent(action).setPackage(context.packageName))
    }
}
