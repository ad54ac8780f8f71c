/*
 * Reports the accessibility permission status as its enum name, for example "status":
 * "PERMISSION_REQUIRED".
 */
package com.quavatix.usagemonitor.android.diagnostics

import com.quavatix.usagemonitor.android.UMSDK
import org.json.JSONObject

object AccessibilityDiagnostics {
    fun toJson(): JSONObject {
        return JSONObject().put("status", UMSDK.getAccessibilityPermissionStatus().name)
    }
}
