/*
 * Builds a JSON object with one key per permission in UMSDK's monitoring list, each mapped to
 * PermissionChecker's answer for the application context.
 */
package com.quavatix.usagemonitor.android.diagnostics

import com.quavatix.usagemonitor.android.UMSDK
import com.quavatix.usagemonitor.android.init.ContextProvider
import com.quavatix.usagemonitor.android.utils.PermissionChecker
import org.json.JSONObject

/**
 * Whether each permission the monitoring asks for is granted.
 */
object PermissionDiagnostics {
    fun toJson(): JSONObject {
        val json = JSONObject()
        val context = ContextProvider.applicationContext
        for (permission in UMSDK.getAndroidPermissionsForMonitoring()) {
            // With the current list, the object has the single key
            // "android.permission.READ_PHONE_STATE".
            json.put(permission, PermissionChecker.hasPermission(context, permission))
        }
        return json
    }
}
