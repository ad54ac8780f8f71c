package com.quavatix.usagemonitor.android.diagnostics

import android.content.Context
import android.os.PowerManager
import com.quavatix.usagemonitor.android.init.ContextProvider
import org.json.JSONObject

/**
 * Whether the system lets the app run in the background (battery optimisation ignored).
 */
object SettingsDiagnostics {
    fun toJson(): JSONObject {
        val context = ContextProvider.applicationContext
        // Without a PowerManager the report says false, the same as when battery optimisation
        // applies.
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager?
        return JSONObject().put("ignoringBatteryOptimizations", powerManager?.isIgnoringBatteryOptimizations(context.packageName) ?: false)
    }
}
