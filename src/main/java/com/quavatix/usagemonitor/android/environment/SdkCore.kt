package com.quavatix.usagemonitor.android.environment

import com.quavatix.usagemonitor.android.LifecycleCallbacks

object SdkCore {
    var appProvider: LifecycleCallbacks? = null

    /**
     * The SDK server host; the system property "umsdk.host" (host or host:port) points it elsewhere.
     */
    fun getAnalyzeHost(): String? {
        // The default host is used whenever the property is not set.
        return System.getProperty("umsdk.host", "dev.survey-panel.example")
    }
}
