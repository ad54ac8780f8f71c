/*
 * Callback receiving the set of settings keys that changed.
 */
package com.quavatix.usagemonitor.android.settings

interface SettingsChangeListener {
    fun onSettingsChanged(keys : Set<String>)
}
