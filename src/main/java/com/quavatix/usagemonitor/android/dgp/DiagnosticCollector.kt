/*
 * Builds a fresh JSON object of diagnostic sections on each call. The "legal" section is sent only
 * once after the terms are agreed. It is sent again only after resetLegalSent is called.
 */
package com.quavatix.usagemonitor.android.dgp

import com.quavatix.usagemonitor.android.UMSDK
import com.quavatix.usagemonitor.android.diagnostics.AccessibilityDiagnostics
import com.quavatix.usagemonitor.android.diagnostics.PermissionDiagnostics
import com.quavatix.usagemonitor.android.diagnostics.PolicyAcceptanceDiagnostics
import com.quavatix.usagemonitor.android.diagnostics.SettingsDiagnostics
import com.quavatix.usagemonitor.android.diagnostics.VpnDiagnostics
import com.quavatix.usagemonitor.android.utils.ErrorLogger

import org.json.JSONException
import org.json.JSONObject

/**
 * Collates DGP diagnostic details
 */
object DiagnosticCollector {

    /**
     * Set once the legal section has been added and cleared only by resetLegalSent, so later calls
     * leave "legal" out.
     */
    private var legalSent: Boolean = false

    fun collectDiagnostics(): JSONObject {

        val jsonObject = JSONObject()

        try {

            if (!legalSent && UMSDK.areTermsAgreed()) {
                jsonObject.put("legal", PolicyAcceptanceDiagnostics.toJson())
                legalSent = true
            }

            // If a put throws, the sections added before it are kept and the rest are missing from
            // the returned object.
            jsonObject.put("accessibility", AccessibilityDiagnostics.toJson())
            jsonObject.put("permission", PermissionDiagnostics.toJson())
            jsonObject.put("odvpn", VpnDiagnostics.toJson())
            jsonObject.put("androidBackgroundRunning", SettingsDiagnostics.toJson())

        } catch (e: JSONException) {
            ErrorLogger.reportError("Error collecting diagnostic DGP data", e)
        }

        return jsonObject
    }

    fun resetLegalSent() {
        legalSent = false
    }
}
