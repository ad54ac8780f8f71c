/*
 * Checks whether the running device matches regex patterns stored in PassiveSettings. Each public
 * check reads one named setting and passes it to a shared matcher. The matcher tests the pattern
 * against a string built from the device details.
 */
package com.quavatix.usagemonitor.android.settings

import com.quavatix.usagemonitor.android.environment.DeviceEnvironment
import com.quavatix.usagemonitor.android.utils.ErrorLogger
import java.util.regex.Pattern

@Suppress("unused")
object DeviceRegexChecks {

    fun matchesExcludeFromRecents() : Boolean { return matchesDeviceRegex(PassiveSettings.getString("androidExcludeFromRecentsPattern")) }
    fun matchesIgnoreBatteryOptimisation() : Boolean { return matchesDeviceRegex(PassiveSettings.getString("androidPromptToIgnoreBatteryOptimisationPattern")) }
    fun matchesLockToRecents() : Boolean { return matchesDeviceRegex(PassiveSettings.getString("androidPromptToLockToRecentsScreenPattern")) }
    fun matchesSwipeAwayWarning() : Boolean { return matchesDeviceRegex(PassiveSettings.getString("androidShowSwipeAwayWarningPattern")) }

    private fun matchesDeviceRegex(pattern : String?) : Boolean {
        var result = false
        // A null or empty setting leaves the result false, so an unset pattern never matches.
        if (pattern?.isNotEmpty() == true) {
            // Manufacturer "M", model "X1" and release "12" give "M X1 Android 12". find() matches
            // anywhere in the string, so the pattern "Android 1[0-9]" matches it.
            val deviceString = (DeviceEnvironment.manufacturer + " " + DeviceEnvironment.model + " Android " + DeviceEnvironment.osRelease)
            try {
                result = Pattern.compile(pattern).matcher(deviceString).find()
            } catch (e: Exception) {
                // An invalid pattern is reported and the check returns false.
                ErrorLogger.reportError("Exception matching device specific regex setting '$pattern'", e)
            }
        }
        return result
    }

}
