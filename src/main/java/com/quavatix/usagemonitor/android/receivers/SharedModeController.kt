/*
 * Keeps shared-device mode in step with the screen state and with settings. startListening must
 * run first: it registers a screen receiver and a receiver for the "showSelectUserActivity"
 * broadcast, and subscribes to InternalSettings and PassiveSettings; stopListening undoes each of
 * these. When the screen becomes usable and at least one user is set up, the app provider's
 * onRestart is called. The running flag limits this to once per unlock, even though both SCREEN_ON
 * and USER_PRESENT can arrive. Screen events and changes to selected settings keys also refresh
 * the notification through the local service.
 */
package com.quavatix.usagemonitor.android.receivers

import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.quavatix.usagemonitor.android.UMSDK
import com.quavatix.usagemonitor.android.environment.SdkCore
import com.quavatix.usagemonitor.android.init.ContextProvider
import com.quavatix.usagemonitor.android.localservice.LocalServiceController
import com.quavatix.usagemonitor.android.settings.InternalSettings
import com.quavatix.usagemonitor.android.settings.PassiveSettings
import com.quavatix.usagemonitor.android.settings.SettingsChangeListener
import com.quavatix.usagemonitor.android.settings.SettingsKeysListener
import com.quavatix.usagemonitor.android.settings.UserSettings
import com.quavatix.usagemonitor.android.utils.ErrorLogger
import com.quavatix.usagemonitor.android.utils.RMLog

object SharedModeController : SettingsChangeListener, SettingsKeysListener {
    /**
     * True while the device is treated as in use. It is set on entering an unlocked state and
     * cleared on any other screen event, so onRestart fires only once per unlock cycle.
     */
    private var running = false
    /**
     * Receives the broadcast asking to show the user selection.
     */
    private val sharedModeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            restartIfUsers(context)
        }
    }
    private val screenReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                if (!UMSDK.isUserRegistered() || !UMSDK.areTermsAgreed()) return
                if (!hasUsers()) {
                    // Nothing to do: no users.
                    return
                }
                // Every screen event that passes the checks above refreshes the notification
                // before the lock state is looked at.
                refreshNotification(context)
                var locked = false
                val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?
                if (keyguardManager != null)
                    locked = keyguardManager.isKeyguardLocked
                val intentAction = intent.action
                // Example with a keyguard: SCREEN_ON arrives while locked and takes the else
                // branch, so running becomes false; USER_PRESENT then sets running to true and
                // calls onRestart. Without a keyguard, an unlocked SCREEN_ON restarts at once, and
                // a following USER_PRESENT does nothing because running is already true.
                if (intentAction != null &&
                    ((intentAction == Intent.ACTION_SCREEN_ON && !locked) || intentAction == Intent.ACTION_USER_PRESENT)) {
                    if (!running) {
                        running = true
                        restartIfUsers(context)
                    }
                } else {
                    running = false
                }
            } catch (e: Exception) {
                ErrorLogger.reportError("Exception in SharedModeController.ScreenReceiver.onReceive()", e)
            }
        }
    }
    /**
     * Stop listening to screen events.
     */
    fun stopListening(context: Context) {
        RMLog.logV("SharedModeController.stopListening")
        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered, so this relies on startListening having run.
        context.unregisterReceiver(sharedModeReceiver)
        context.unregisterReceiver(screenReceiver)
        InternalSettings.removeObserver(this)
        PassiveSettings.removeObserver(this)
    }
    /**
     * Refreshes the notification, in case the relevant details have changed.
     *
     */
    fun refreshNotification(context: Context) {
        LocalServiceController.instance.requestNotificationRefresh(context)
    }
    /**
     * Starts listening to screen events.
     *
     */
    fun startListening(context: Context) {
        RMLog.logV("SharedModeController.startListening")
        try {
            var locked = false
            val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?
            if (keyguardManager != null)
                locked = keyguardManager.isKeyguardLocked
            // Assume we're running now if the screen isn't locked.
            running = !locked
        } catch (e: Exception) {
            // If reading the lock state fails, running keeps its previous value and registration
            // still goes ahead.
            ErrorLogger.reportError("Exception in SharedModeController.startListening()", e)
        }
        val intentFilter = IntentFilter(Intent.ACTION_SCREEN_ON)
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF)
        intentFilter.addAction(Intent.ACTION_USER_PRESENT)
        context.registerReceiver(screenReceiver, intentFilter)
        val guestModeFilter = IntentFilter("showSelectUserActivity")
        context.registerReceiver(sharedModeReceiver, guestModeFilter)
        // Listen to changes to InternalSettings
        InternalSettings.addObserver(this)
        // Listen to changes to PassiveSettings
        PassiveSettings.addObserver(this)
        refreshNotification(context)
    }
    /**
     * Returns true if there are users set up.
     *
     */
    private fun hasUsers(): Boolean {
        return UserSettings.getNumUsers() > 0
    }
    /**
     * Called by UserSettings after the family list was reloaded; the notification shows it.
     */
    fun onUserListUpdated(context: Context) {
        refreshNotification(context)
    }
    private fun restartIfUsers(context: Context) {
        if (hasUsers()) {
            SdkCore.appProvider?.onRestart(context)
        }
    }
    /**
     * Only a change set containing guestModeActive causes a refresh. The application context is
     * used because none is passed in.
     */
    override fun onSettingsChanged(keysAffected: Set<String>) {
        if (keysAffected.contains("guestModeActive")) {
            refreshNotification(ContextProvider.applicationContext)
        }
    }
    /**
     * Any one of these three keys causes a refresh, and a set holding several of them still
     * produces only one refresh.
     */
    override fun onKeysChanged(keysAffected: Set<String>) {
        if(keysAffected.contains("clientId") ||
            keysAffected.contains("userEmailAddress") ||
            keysAffected.contains("eulaVersionAccepted")){
            refreshNotification(ContextProvider.applicationContext)
        }
    }
}
