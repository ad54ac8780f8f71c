package com.quavatix.usagemonitor.android.utils

import kotlin.jvm.JvmStatic

// Log output is disabled; these calls do nothing
object RMLog {

    /**
     * Output is disabled, so messages are never written anywhere.
     */
    @JvmStatic
    fun logV(msg: String) {
    }

    @JvmStatic
    fun logE(msg: String) {
    }

    @JvmStatic
    fun logW(msg: String) {
    }
}
