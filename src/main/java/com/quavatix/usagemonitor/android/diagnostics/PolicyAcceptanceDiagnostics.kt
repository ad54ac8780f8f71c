/*
 * Reports the accepted EULA version, which UMSDK.acceptedTerms stores as "1"; a null setting
 * leaves the key out.
 */
package com.quavatix.usagemonitor.android.diagnostics

import com.quavatix.usagemonitor.android.settings.PassiveSettings
import org.json.JSONObject

object PolicyAcceptanceDiagnostics {
    fun toJson(): JSONObject {
        return JSONObject().put("eulaVersionAccepted", PassiveSettings.getString("eulaVersionAccepted"))
    }
}
