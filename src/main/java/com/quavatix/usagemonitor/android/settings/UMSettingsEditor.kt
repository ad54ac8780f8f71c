package com.quavatix.usagemonitor.android.settings

/**
 * Edits a settings store. Values are stored as strings; on commit the owning settings tell their
 * observers once about the keys whose values changed.
 */
class UMSettingsEditor(private val settings: BaseSettings<*>, private val store: PersistentStore) {
    private val editor = SettingsEditor(store)
    private val changedKeys = LinkedHashSet<String>()

    fun set(key: String, value: String) {
        // A key is counted as changed only when its new value differs from the one in the store.
        if (store.getString(key) != value) changedKeys.add(key)
        editor.putString(key, value)
    }

    /**
     * Stored as its decimal text, e.g. 0L becomes "0".
     */
    fun set(key: String, value: Long) {
        set(key, value.toString())
    }

    fun set(key: String, value: Int) {
        set(key, value.toString())
    }

    fun set(key: String, value: Boolean) {
        set(key, value.toString())
    }

    fun commit() {
        editor.commit()
        if (changedKeys.isNotEmpty()) {
            // Observers get a copy of the keys, not this editor's own set.
            settings.postSettingsChangedEvent(HashSet(changedKeys))
        }
    }
}
