/*
 * Stages typed values as strings, since the store's getters parse strings back, and removals as
 * null. All staged changes then go to applyModifications in one call.
 */
package com.quavatix.usagemonitor.android.settings

/**
 * Collects changes to a [PersistentStore] and applies them together on [commit].
 */

class SettingsEditor(private val store: PersistentStore) {
    private val modifications = LinkedHashMap<String, Any?>()
    /**
     * Snapshot of the store's keys when the editor was made; the IfAbsent puts check it, and puts
     * in this editor do not add to it.
     */
    private val modifiedKeys = store.getKeys().toMutableSet()
    private var clearFirst = false

    fun clear() {
        modifications.clear()
        modifiedKeys.clear()
        // After clear every IfAbsent put applies, and commit empties the store before applying
        // staged changes.
        clearFirst = true
    }

    fun putBoolean(key: String, value: Boolean) {
        modifications[key] = value.toString()
    }

    fun putBooleanIfAbsent(key: String, value: Boolean) {
        if (key !in modifiedKeys) {
            modifications[key] = value.toString()
        }
    }

    fun putInt(key: String, value: Int) {
        modifications[key] = value.toString()
    }

    fun putIntIfAbsent(key: String, value: Int) {
        if (key !in modifiedKeys) {
            modifications[key] = value.toString()
        }
    }

    fun putLong(key: String, value: Long) {
        modifications[key] = value.toString()
    }

    fun putLongIfAbsent(key: String, value: Long) {
        if (key !in modifiedKeys) {
            modifications[key] = value.toString()
        }
    }

    fun putString(key: String, value: String) {
        modifications[key] = value
    }

    fun putStringIfAbsent(key: String, value: String) {
        if (key !in modifiedKeys) {
            modifications[key] = value
        }
    }

    fun remove(key: String) {
        // A null value tells applyModifications to delete the key.
        modifications[key] = null
    }

    fun commit() {
        store.applyModifications(modifications, clearFirst = clearFirst)
    }
}
