package com.quavatix.usagemonitor.android.vpn

import java.util.Date

/**
 * The SDK's root certificate (used by its VPN). None is installed by this build.
 */
object CertificateInstallationManager {

    /**
     * Always reports no certificate: no label, no time, and not enabled.
     */
    class RootCertificateInfo(val label: String?, val timestamp: Date?, val isEnabled: Boolean)

    fun getRootCertificateInfo(): RootCertificateInfo {
        return RootCertificateInfo(null, null, false)
    }
}
