/*
 * Callback that receives the keys reported as changed in SurveySettings.
 */
package com.quavatix.usagemonitor.android.settings

interface SurveySettingsObserver {
    fun onSettingsChanged(keysChanged: Set<String>)
}
