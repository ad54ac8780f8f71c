package com.quavatix.usagemonitor.android.environment

import android.content.Context
import com.quavatix.usagemonitor.android.settings.InternalSettings

/**
 * Every method sets the end time through InternalSettings; nothing here reads the context.
 */
object PrivacyModeManager {

    /**
     * Ends privacy mode: no end time is set any more (0).
     */
    fun stopPrivacyMode(context: Context) {
        val editor = InternalSettings.editor
        // Any end time, past or future, is replaced, so privacy mode ends at once.
        editor.set(InternalSettings.InternalKeys.INTERNAL_LONG_PRIVACY_MODE_END_TIME, 0L)
        editor.commit()
    }
}
