/*
 * Listener told which keys changed, passed as a set.
 */
package com.quavatix.usagemonitor.android.settings

interface SettingsKeysListener {
    fun onKeysChanged(keys : Set<String>)
}
