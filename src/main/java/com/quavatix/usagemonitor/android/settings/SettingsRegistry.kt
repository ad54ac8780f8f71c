/*
 * Exposes SurveySettings to Java as a static field.
 */
package com.quavatix.usagemonitor.android.settings

object SettingsRegistry {
    @JvmField
    val surveySettings: SurveySettings = SurveySettings
}
