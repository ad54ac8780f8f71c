package com.quavatix.usagemonitor.android

import android.accessibilityservice.AccessibilityService
import android.view.accessibility.AccessibilityEvent

/**
 * The SDK's accessibility service, which the user switches on in the system settings; it collects nothing.
 */
class UMAccessibilityService : AccessibilityService() {
    /**
     * Events are ignored; only the enabled state matters, as getAccessibilityPermissionStatus
     * reads it.
     */
    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
    }

    override fun onInterrupt() {
    }
}
