/*
 * Diagnostic settings with no defaults and no change events; creating the object commits an empty
 * edit, and clearFirst wipes the store.
 */
package com.quavatix.usagemonitor.android.settings

object DiagnosticSettings : BaseSettings<Any>("DiagnosticSettings") {

    override fun createDefaults(clearFirst: Boolean) {
        getPersistentStore().run {
            val editor = SettingsEditor(this)
            if (clearFirst) {
                editor.clear()
            }
            editor.commit()
        }
    }

    override fun postSettingsChangedEvent(keysAffected: Set<String>) {
    }

    init {
        createDefaults(false)
    }

}
