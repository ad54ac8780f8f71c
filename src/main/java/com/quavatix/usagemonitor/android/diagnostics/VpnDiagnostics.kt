/*
 * Reports the root certificate info's isEnabled flag under the key rootCertificateInstalled.
 */
package com.quavatix.usagemonitor.android.diagnostics

import com.quavatix.usagemonitor.android.vpn.CertificateInstallationManager
import org.json.JSONObject

object VpnDiagnostics {
    fun toJson(): JSONObject {
        return JSONObject().put("rootCertificateInstalled", CertificateInstallationManager.getRootCertificateInfo().isEnabled)
    }
}
