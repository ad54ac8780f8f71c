/*
 * Callback that receives the keys reported as changed in TimeCorrectionSettings.
 */
package com.quavatix.usagemonitor.android.settings

interface TimeCorrectionSettingsObserver {
    fun onSettingsChanged(keysChanged: Set<String>)
}
