/*
 * Exchanges the stored "accessibilityRules" setting with a debug application over broadcasts tied
 * to the "com.quavatix.analyzeme.debug" permission. register must run before the receiver can
 * answer anything, and unregister removes that same receiver instance. On a request action the
 * receiver reads the rules from PassiveSettings and broadcasts them back through sendSettings. On
 * an update action it writes the supplied text into PassiveSettings. sendOverlayRules pushes rule
 * text out on demand and does not depend on the receiver.
 */
package com.quavatix.usagemonitor.android.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.quavatix.usagemonitor.android.settings.PassiveSettings

object DebugInterface {
    fun register(context: Context) {
        //Register broadcast receivers
        val intentFilter = IntentFilter("com.quavatix.request_settings").also {
            it.addAction("com.quavatix.update_settings")
        }
        // The permission argument limits senders to apps holding that permission. A null handler
        // delivers onReceive on the main thread.
        context.registerReceiver(
            mDebugBroadcastReceiver,
            intentFilter,
            "com.quavatix.analyzeme.debug",
            null
        )
    }

    fun unregister(context: Context) {
        //Unregister broadcast receivers
        context.unregisterReceiver(mDebugBroadcastReceiver)
    }

    fun sendOverlayRules(context: Context, activeRules: String) {
        // The overlay broadcast carries the text under "accessibility_rules_text", a different
        // extra key from the settings reply.
        val intent = Intent("com.quavatix.overlay").apply {
            putExtra("accessibility_rules_text", activeRules)
        }
        context.sendBroadcast(
            intent,
            "com.quavatix.analyzeme.debug"
        )
    }

    private fun sendSettings(context: Context, activeRules: String) {
        val intent = Intent("com.quavatix.send_settings").apply {
            putExtra("accessibility_rules_setting", activeRules)
        }
        context.sendBroadcast(
            intent,
            "com.quavatix.analyzeme.debug"
        )
    }


    /**
     * The receiver is one shared instance so that unregister can remove exactly the receiver that
     * register added.
     */
    private val mDebugBroadcastReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "com.quavatix.request_settings" -> {
                    //Send rules to debug application
                    RMLog.logV("Received request for settings from Debug app")

                    // When no rules are stored, nothing is broadcast and the debug side receives
                    // no reply.
                    PassiveSettings.getString("accessibilityRules")?.let {
                        sendSettings(context, it)
                    }

                }
                "com.quavatix.update_settings" -> {
                    //Set new rules
                    RMLog.logV("Received new settings from Debug app")
                    // An update with a missing or null rules extra leaves the stored rules
                    // unchanged.
                    if (intent.hasExtra("accessibility_rules_setting")) {
                        val rules = intent.getStringExtra("accessibility_rules_setting")
                        if (rules != null)
                            PassiveSettings.editor.run {
                                this.set("accessibilityRules", rules)
                                this.commit()
                            }
                    }

                }
            }
        }
    }
}
