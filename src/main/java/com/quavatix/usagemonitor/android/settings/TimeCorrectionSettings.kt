/*
 * Singleton store for three integer time-correction values. On first use it sets missing ones to 0
 * and keeps stored ones. Unlike SurveySettings, it has no remote update. Observers get whatever
 * key sets reach postSettingsChangedEvent, such as the keys reported by a reset.
 */
package com.quavatix.usagemonitor.android.settings

object TimeCorrectionSettings : BaseSettings<TimeCorrectionSettingsObserver>(TIME_CORRECTION_SETTINGS_STORE_NAME) {
    init {
        createDefaults(false)
    }
    // Callers reach the object as TimeCorrectionSettings.instance
    val instance get() = this
    override fun postSettingsChangedEvent(keysAffected: Set<String>) {
        getObservers().forEach { it.onSettingsChanged(keysAffected) }
    }

    override fun createDefaults(clear: Boolean) {
        val editor = SettingsEditor(getPersistentStore())
        if (clear)
            editor.clear()
        editor.putIntIfAbsent("bootDateTime", 0)
        editor.putIntIfAbsent("clockDrift", 0)
        editor.putIntIfAbsent("globalEventCounter", 0)
        editor.commit()
    }
}
